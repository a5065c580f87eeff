package com.syvano.smarttest;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Clase para ver la solución (preguntas, respuestas seleccionadas por el usuario e indicación de las
 * contestadas bien/mal) de un resultado guardado.
 *
 */
public class VerSolucionDesdeListaResultadosActivity extends AppCompatActivity {
    private BD_Test db;
    private String nombreTest;
    private char opcSeleccionada = ' ';
    private String opcCorrecta = " ";
    private int idResultado;
    private TextView tvEnunciado, tvOpcA, tvOpcB, tvOpcC, tvOpcD, tvResultadoPregunta, tvPreguntaActual, tvPreguntasTotales;
    private ImageButton botonAbandonarSolucionTest, botonCorregirTest, botonPausarTest, botonPreguntaSiguiente, botonPreguntaAnterior;
    private int indicePreguntaActual = 1, preguntasTotales = 0;
    ScrollView scroll;
    List<Pregunta> listaPreguntas;
    List<Corregir> listaCorregir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_solucion_test);

        init();
    }

    private void init() {
        db = new BD_Test(this, Constantes.nombreBD, null, 1);

        Bundle extras = getIntent().getExtras();
        nombreTest = extras.getString("nombreTest");
        // getInt returns 0 when the key is absent. In that case the total shows 0 and Siguiente
        // never advances.
        preguntasTotales = extras.getInt("numPreguntas");
        idResultado = extras.getInt("idResultado");

        obtenerListasJSON();

        tvEnunciado = (TextView) findViewById(R.id.textViewEnunciadoPregunta);
        tvOpcA = (TextView) findViewById(R.id.textViewOpcionA);
        tvOpcB = (TextView) findViewById(R.id.textViewOpcionB);
        tvOpcC = (TextView) findViewById(R.id.textViewOpcionC);
        tvOpcD = (TextView) findViewById(R.id.textViewOpcionD);
        tvResultadoPregunta = (TextView) findViewById(R.id.textViewResultadoPregunta);
        setTitle(nombreTest);
        tvPreguntaActual = (TextView) findViewById(R.id.textActual);
        tvPreguntaActual.setText(String.valueOf(indicePreguntaActual));
        tvPreguntasTotales = (TextView) findViewById(R.id.textViewTotal);
        tvPreguntasTotales.setText(String.valueOf(preguntasTotales));
        botonPreguntaAnterior = (ImageButton) findViewById(R.id.buttonAnterior);
        botonAbandonarSolucionTest = (ImageButton) findViewById(R.id.buttonAbandonar);
        botonCorregirTest = (ImageButton) findViewById(R.id.buttonCorregir);
        botonPausarTest = (ImageButton) findViewById(R.id.buttonPausar);
        botonPreguntaSiguiente = (ImageButton) findViewById(R.id.buttonSiguiente);
        scroll = (ScrollView)findViewById(R.id.scrollableContents);

        // Navigation starts at question 1, so Anterior starts disabled.
        botonPreguntaAnterior.setEnabled(false);
        botonPreguntaAnterior.setImageResource(R.drawable.ic_anterior_deshabilitado);
        /* Corregir y pausar no aplican al estar viendo la solución */
        botonCorregirTest.setEnabled(false);
        botonCorregirTest.setImageResource(R.drawable.ic_corregir_deshabilitado);
        botonPausarTest.setEnabled(false);
        botonPausarTest.setImageResource(R.drawable.ic_pause_test_deshabilitado);
        /* Para que el usuario no pueda seleccionar una opción al estar viendo la solución */
        tvOpcA.setClickable(false);
        tvOpcB.setClickable(false);
        tvOpcC.setClickable(false);
        tvOpcD.setClickable(false);

        muestraPregunta(indicePreguntaActual - 1);
        // Iniciamos el parpadeo.
        blinkText();
        eventosOnClickBotones();
    }

    /**
     * Método que hace aparecer y desaparecer (con 0.5 segundoos de por medio) la etiqueta que informa de la contestación
     * del usuario a una pregunta (respuesta en blanco, bien o mal)
     */
    private void blinkText() {
        // new Handler() binds to the looper of the calling thread. blinkText() is only called from
        // init() and from the posted runnable, both on the main thread, so the visibility change
        // always runs on the UI thread.
        final Handler handler = new Handler();

        // Each call starts a worker thread that only sleeps 500 ms and then posts the toggle back
        // through the Handler. The toggle calls blinkText() again, so the label keeps switching
        // between visible and invisible every half second until the activity is destroyed. Each
        // call returns right after starting its thread, so the calls do not pile up on the stack.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                }

                handler.post(new Runnable() {
                    public void run() {
                        TextView txt = (TextView) findViewById(R.id.textViewResultadoPregunta);
                        if (txt.getVisibility() == View.VISIBLE) {
                            txt.setVisibility(View.INVISIBLE);
                        } else {
                            txt.setVisibility(View.VISIBLE);
                        }

                        if (!isDestroyed()) blinkText();
                    }
                });
            }
        }).start();
    }

    /**
     * indice is 0-based, while indicePreguntaActual is 1-based. For example, question 3 of 10 is
     * shown with indice 2. The two lists are read at the same position, so entry i of
     * listaCorregir must belong to entry i of listaPreguntas.
     */
    private void muestraPregunta(int indice) {
        if (!listaPreguntas.isEmpty()) {
            Pregunta pregunta = listaPreguntas.get(indice);
            scroll.fullScroll(ScrollView.FOCUS_UP);
            tvEnunciado.setText(pregunta.getEnunciado());
            tvOpcA.setText(pregunta.getOpcionA());
            tvOpcB.setText(pregunta.getOpcionB());
            tvOpcC.setText(pregunta.getOpcionC());
            tvOpcD.setText(pregunta.getOpcionD());

            if (!listaCorregir.isEmpty()) {
                // If listaCorregir is empty, only the question texts change and the option colours
                // and result label keep their previous state.
                Corregir corregir = listaCorregir.get(indice);

                // A blank ' ' in opcSeleccionada means the question was left unanswered.
                // opcCorrecta is a String, so the comparisons below turn the char into a
                // one-letter String first.
                opcSeleccionada = corregir.getOpcionContestada();
                opcCorrecta = corregir.getOpcionCorrecta();

                /* "Reseteamos" el estado de las opciones */
                tvOpcA.setBackgroundResource(android.R.color.darker_gray);
                tvOpcB.setBackgroundResource(android.R.color.darker_gray);
                tvOpcC.setBackgroundResource(android.R.color.darker_gray);
                tvOpcD.setBackgroundResource(android.R.color.darker_gray);

                /* Marcamos con un verde más claro la opción correcta */
                switch (opcCorrecta.charAt(0)) {
                    case 'A':
                        tvOpcA.setBackgroundResource(android.R.color.holo_green_light);
                        break;
                    case 'B':
                        tvOpcB.setBackgroundResource(android.R.color.holo_green_light);
                        break;
                    case 'C':
                        tvOpcC.setBackgroundResource(android.R.color.holo_green_light);
                        break;
                    case 'D':
                        tvOpcD.setBackgroundResource(android.R.color.holo_green_light);
                        break;
                }

                /* Marcamos con color rojo más claro la opción seleccionada (si es que hay alguna)
                y no es la correcta */
                if (!opcCorrecta.equals(String.valueOf(opcSeleccionada)) && opcSeleccionada != ' ') {
                    switch (opcSeleccionada) {
                        case 'A':
                            tvOpcA.setBackgroundResource(android.R.color.holo_red_light);
                            break;
                        case 'B':
                            tvOpcB.setBackgroundResource(android.R.color.holo_red_light);
                            break;
                        case 'C':
                            tvOpcC.setBackgroundResource(android.R.color.holo_red_light);
                            break;
                        case 'D':
                            tvOpcD.setBackgroundResource(android.R.color.holo_red_light);
                            break;
                    }
                }

                /* Texto que indica si la contestación fue bien/mal/blanco y color de fondo de esa etiqueta */
                if (opcSeleccionada == ' ') {
                    tvResultadoPregunta.setBackgroundResource(android.R.color.holo_blue_dark);
                    tvResultadoPregunta.setText(R.string.texto_respuesta_blanco);
                } else if (opcCorrecta.equals(String.valueOf(opcSeleccionada))){
                    tvResultadoPregunta.setBackgroundResource(android.R.color.holo_green_light);
                    tvResultadoPregunta.setText(R.string.texto_respuesta_bien);
                } else {
                    tvResultadoPregunta.setBackgroundResource(android.R.color.holo_red_light);
                    tvResultadoPregunta.setText(R.string.texto_respuesta_mal);
                }
            }
        }
    }

    private void eventosOnClickBotones() {
        /* Botón "Abandonar" para salir de la pantalla de solución del test */
        botonAbandonarSolucionTest.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                abandonarSolucionTest();
            }
        });

        /* Botón "Pregunta anterior" */
        botonPreguntaAnterior.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!botonPreguntaSiguiente.isEnabled()) {
                    botonPreguntaSiguiente.setEnabled(true);
                    botonPreguntaSiguiente.setImageResource(R.drawable.ic_siguiente);
                }
                if (indicePreguntaActual > 1) {
                    --indicePreguntaActual;
                    tvPreguntaActual.setText(String.valueOf(indicePreguntaActual));

                    if (indicePreguntaActual == 1) {
                        /* Deshabilitamos el botón de pregunta anterior al llegar a la primera pregunta */
                        botonPreguntaAnterior.setEnabled(false);
                        botonPreguntaAnterior.setImageResource(R.drawable.ic_anterior_deshabilitado);
                    } else {
                        botonPreguntaAnterior.setEnabled(true);
                        botonPreguntaAnterior.setImageResource(R.drawable.ic_anterior);
                    }
                    muestraPregunta(indicePreguntaActual - 1);
                    scroll.fullScroll(ScrollView.FOCUS_UP);
                }
            }
        });

        /* Botón "Siguiente pregunta" */
        botonPreguntaSiguiente.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!botonPreguntaAnterior.isEnabled() && indicePreguntaActual < preguntasTotales) {
                    botonPreguntaAnterior.setEnabled(true);
                    botonPreguntaAnterior.setImageResource(R.drawable.ic_anterior);
                }
                // The upper bound is preguntasTotales from the extras, not the list size. It must
                // not exceed listaPreguntas.size(), or get() in muestraPregunta throws
                // IndexOutOfBoundsException.
                if (indicePreguntaActual < preguntasTotales) {
                    ++indicePreguntaActual;
                    tvPreguntaActual.setText(String.valueOf(indicePreguntaActual));

                    if (indicePreguntaActual == preguntasTotales) {
                        botonPreguntaSiguiente.setEnabled(false);
                        botonPreguntaSiguiente.setImageResource(R.drawable.ic_siguiente_deshabilitado);
                    } else {
                        botonPreguntaSiguiente.setEnabled(true);
                        botonPreguntaSiguiente.setImageResource(R.drawable.ic_siguiente);
                    }
                    muestraPregunta(indicePreguntaActual - 1);
                    scroll.fullScroll(ScrollView.FOCUS_UP);
                }
            }
        });
    }

    /**
     * Evento onKeyDown() para comprobar si se ha pulsado el botón Atrás
     * @param keyCode código numérico de la tecla pulsada
     * @param event objeto KeyEvent
     * @return true para el botón Atrás; si no, super(KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back opens the same confirmation dialog as Abandonar, and the dialog decides.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            abandonarSolucionTest();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void abandonarSolucionTest() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.titulo_dialogo_abandonar_solucion);
        builder.setIcon(getApplicationInfo().icon);
        builder.setMessage(R.string.mensaje_dialogo_abandonar_solucion);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.aceptar_dialogo_abandonar_solucion,
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent();
                    intent.putExtra("nombre", nombreTest);
                    // Tells ListaResultadosActivity that it is being reopened from this screen.
                    intent.putExtra("llamadaDesdeVerSolucion", true);
                    // With FLAG_ACTIVITY_CLEAR_TOP, if ListaResultadosActivity is already in the
                    // task, the activities above it, this one included, are removed rather than a
                    // new copy being stacked on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(VerSolucionDesdeListaResultadosActivity.this, ListaResultadosActivity.class);
                    startActivity(intent);
                }
            });

        builder.setNegativeButton(R.string.cancelar_dialogo_abandonar_solucion,
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    return;
                }
        });
        builder.show();
    }

    /**
     * Both JSON strings are read for idResultado, so init() must set db and idResultado before
     * calling this. It must also run before muestraPregunta(), which calls isEmpty() on both lists
     * and so needs them non-null.
     */
    private void obtenerListasJSON() {
        String datosJSONPreguntas = db.obtenerListaPreguntasSolucion(idResultado);
        String datosJSONCorregir = db.obtenerListaCorregirSolucion(idResultado);

        Gson gson = new Gson();
        // The TypeToken keeps the generic element type. Without it Gson would not build Pregunta
        // and Corregir objects for the list elements.
        listaPreguntas = gson.fromJson(datosJSONPreguntas, new TypeToken<List<Pregunta>>(){}.getType());
        listaCorregir = gson.fromJson(datosJSONCorregir, new TypeToken<List<Corregir>>(){}.getType());
    }
}
