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

public class VerSolucionTestActivity extends AppCompatActivity {

    //Nombre del test
    private String nombreTest;
    /**
     * One-based number of the question on screen, kept between 1 and preguntasTotales and shown as
     * typed. List access always subtracts one, so question 3 reads index 2.
     */
    private int indicePreguntaActual = 1;
    private int preguntasTotales = 0;
    private int bien;
    private int mal;
    private int blanco;
    private float nota;
    private long tiempo;
    private int bienFinal;
    private boolean resultadoGuardado;

    //TextViews
    private TextView tvPreguntaActual;
    private TextView tvEnunciado;
    private TextView tvOpcA;
    private TextView tvOpcB;
    private TextView tvOpcC;
    private TextView tvOpcD;
    private TextView tvResultadoPregunta;

    //Botones
    private ImageButton botonPreguntaSiguiente;
    private ImageButton botonPreguntaAnterior;
    private ImageButton botonAbandonarSolucionTest;

    ScrollView scroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_solucion_test);
        init();
    }

    //Método para inicializar algunos datos y para modificar el estado de algunos botones
    private void init() {
        //Obtenemos los Intent
        Bundle bundle = getIntent().getExtras();
        // Every value read here is passed back unchanged when leaving for ResultadoActivity, so
        // these keys must match the ones written in abandonarSolucionTest. A missing int or float
        // key reads as 0, and a missing boolean reads as false.
        nombreTest = bundle.getString("nombre");
        preguntasTotales = bundle.getInt("numPreguntas");
        bien = bundle.getInt("bien");
        mal = bundle.getInt("mal");
        blanco = bundle.getInt("blanco");
        nota = bundle.getFloat("nota");
        tiempo = bundle.getLong("tiempo");
        bienFinal = bundle.getInt("bienFinal");
        resultadoGuardado = bundle.getBoolean("resultadoGuardado");
        //Obtenemos las referencias de los TextViews
        tvEnunciado = (TextView) findViewById(R.id.textViewEnunciadoPregunta);
        tvOpcA = (TextView) findViewById(R.id.textViewOpcionA);
        tvOpcB = (TextView) findViewById(R.id.textViewOpcionB);
        tvOpcC = (TextView) findViewById(R.id.textViewOpcionC);
        tvOpcD = (TextView) findViewById(R.id.textViewOpcionD);
        tvResultadoPregunta = (TextView) findViewById(R.id.textViewResultadoPregunta);
        //Cambiamos el título del Activity
        setTitle(nombreTest);
        //Ponemos los números identificativos en la vista de las preguntas
        tvPreguntaActual = (TextView) findViewById(R.id.textActual);
        tvPreguntaActual.setText(String.valueOf(indicePreguntaActual));
        TextView tvPreguntasTotales = (TextView) findViewById(R.id.textViewTotal);
        tvPreguntasTotales.setText(String.valueOf(preguntasTotales));
        //Recogemos las referencias necesarias de los botones
        botonPreguntaAnterior = (ImageButton) findViewById(R.id.buttonAnterior);
        botonAbandonarSolucionTest = (ImageButton) findViewById(R.id.buttonAbandonar);
        ImageButton botonCorregir = (ImageButton) findViewById(R.id.buttonCorregir);
        ImageButton botonPausar = (ImageButton) findViewById(R.id.buttonPausar);
        botonPreguntaSiguiente = (ImageButton) findViewById(R.id.buttonSiguiente);
        //Obtenemos la referencia del scroll
        scroll = (ScrollView) findViewById(R.id.scrollableContents);
        //Inicializamos el estado de los botones
        botonPreguntaAnterior.setEnabled(false); //Botón desabilitado al inicializar
        botonPreguntaAnterior.setImageResource(R.drawable.ic_anterior_deshabilitado);//Lo marcamos como desabilitado con la imagen del botón
        botonCorregir.setEnabled(false);//Botón desabilitado al inicializar
        botonCorregir.setImageResource(R.drawable.ic_corregir_deshabilitado);//Lo marcamos como desabilitado con la imagen del botón
        botonPausar.setEnabled(false);//Botón desabilitado al inicializar
        botonPausar.setImageResource(R.drawable.ic_pause_test_deshabilitado);//Lo marcamos como desabilitado con la imagen del botón
        //Ponemos las opciones de respuesta como no clicables
        tvOpcA.setClickable(false);
        tvOpcB.setClickable(false);
        tvOpcC.setClickable(false);
        tvOpcD.setClickable(false);
        //Cargamos la primera pregunta
        muestraPregunta(indicePreguntaActual - 1);
        //Empezamos la animación del TextView con el resultado de la pregunta
        blinkText();
        //Colocar los listeners y el contenido de los dialogs de las acciones de los botones
        eventosOnClickBotones();
    }

    //Método para realizar el parpadeo del TextView con el resultado de la pregunta
    private void blinkText() {
        // This handler is always created on the main thread, first from init and then from the
        // posted runnable. Its posts therefore run on the UI thread, which is the only thread
        // allowed to touch the view.
        final Handler handler = new Handler();
        // Each cycle starts a new background thread just to wait, so the UI thread is never
        // blocked by the sleep.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Half a second per state, so one full blink takes about one second. If the
                    // sleep is interrupted, the toggle simply comes early.
                    Thread.sleep(500);
                } catch (Exception e) {
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //Cogemos el TextView
                        TextView tv = (TextView) VerSolucionTestActivity.this.findViewById(R.id.textViewResultadoPregunta);
                        //Comprobamos su visibilidad
                        if (tv.getVisibility() == View.VISIBLE) {
                            //Si es visible lo hacemos desaparecer
                            tv.setVisibility(View.INVISIBLE);
                        } else {
                            //Si no es visible lo hacemos visible
                            tv.setVisibility(View.VISIBLE);
                        }
                        // The method calls itself again after each toggle, so the blinking keeps
                        // going until the activity is destroyed.
                        if (!isDestroyed()) blinkText();
                    }
                });
            }
        }).start();
    }

    //Método para mostrar una pregunta en la vista
    private void muestraPregunta(int indice) {
        //Comprobación de que la lista de preguntas no es vacía
        if (!TakeTestActivity.listaPreguntas.isEmpty()) {
            //Obtenemos de la lista de preguntas la pregunta en curso
            Pregunta pActual = TakeTestActivity.listaPreguntas.get(indice);
            // Every question starts scrolled to the top, even when the previous one was scrolled
            // down.
            scroll.fullScroll(View.FOCUS_UP);
            //Ponemos los datos de la pregunta en las distintas vistas
            tvEnunciado.setText(pActual.getEnunciado());
            tvOpcA.setText(pActual.getOpcionA());
            tvOpcB.setText(pActual.getOpcionB());
            tvOpcC.setText(pActual.getOpcionC());
            tvOpcD.setText(pActual.getOpcionD());
            //Si la lista de corregir no es vacía marcamos las opciones según la corrección
            if (!TakeTestActivity.listaCorregir.isEmpty()) {
                // listaCorregir is read with the same index as listaPreguntas, so both lists must
                // be in the same order and at least as long as preguntasTotales.
                Corregir pcActual = TakeTestActivity.listaCorregir.get(indice);
                // A space here means the question was left blank.
                char opcionContestada = pcActual.getOpcionContestada();
                String opcionCorrecta = pcActual.getOpcionCorrecta();
                //Dejar todas las opciones con el mismo color
                tvOpcA.setBackgroundResource(android.R.color.darker_gray);
                tvOpcB.setBackgroundResource(android.R.color.darker_gray);
                tvOpcC.setBackgroundResource(android.R.color.darker_gray);
                tvOpcD.setBackgroundResource(android.R.color.darker_gray);
                //Marcar en verde la opción correcta
                switch (opcionCorrecta.charAt(0)) {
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
                //Si la opción contestada está mal y no estaba en blanco marcarla en rojo
                if (!(opcionCorrecta.equals(String.valueOf(opcionContestada))) && opcionContestada != ' ') {
                    switch (opcionContestada) {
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
                //Si está la pregunta en blanco marcarlo en azul
                if (opcionContestada == ' ') {
                    tvResultadoPregunta.setBackgroundResource(android.R.color.holo_blue_dark);
                    tvResultadoPregunta.setText(R.string.texto_respuesta_blanco);
                } else if (opcionCorrecta.equals(String.valueOf(opcionContestada))) {
                    //Si está la pregunta correcta marcarla en verde en el textview
                    tvResultadoPregunta.setBackgroundResource(android.R.color.holo_green_light);
                    tvResultadoPregunta.setText(R.string.texto_respuesta_bien);
                } else {
                    //Si está mal marcarlo en rojo
                    tvResultadoPregunta.setBackgroundResource(android.R.color.holo_red_light);
                    tvResultadoPregunta.setText(R.string.texto_respuesta_mal);
                }
            }
        }
    }

    private void eventosOnClickBotones() {
        //Listener del botón de abandonar
        botonAbandonarSolucionTest.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Abandonar la solución del test
                        abandonarSolucionTest();
                    }
                });
        //Listener del botón de Pregunta anterior
        botonPreguntaAnterior.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Comprobar que el botón de pregunta siguiente está deshabilitado y habilitarlo
                        if (!botonPreguntaSiguiente.isEnabled()) {
                            botonPreguntaSiguiente.setEnabled(true); //Habilitar botón de pregunta siguiente
                            botonPreguntaSiguiente.setImageResource(R.drawable.ic_siguiente); //Cambiar el icono al botón con el estado de habilitado
                        }
                        // This guard keeps the index from going below 1 if the listener fires on
                        // the first question.
                        if (indicePreguntaActual > 1) {
                            indicePreguntaActual--;
                            tvPreguntaActual.setText(String.valueOf(indicePreguntaActual));
                            //Si la pregunta actual es la pregunta 1 deshabilitamos el botón de pregunta anterior y viceversa
                            if (indicePreguntaActual == 1) {
                                botonPreguntaAnterior.setEnabled(false); //Deshabilitar botón de pregunta anterior
                                botonPreguntaAnterior.setImageResource(R.drawable.ic_anterior_deshabilitado); //Cambiar el icono al botón con el estado de deshabilitado
                            } else {
                                botonPreguntaAnterior.setEnabled(true); //Habilitar botón de pregunta anterior
                                botonPreguntaAnterior.setImageResource(R.drawable.ic_anterior); //Cambiar el icono al botón con el estado de habilitado
                            }
                            //Cargar la pregunta en la vista
                            muestraPregunta(indicePreguntaActual - 1);
                            // muestraPregunta already scrolls to the top, so this call repeats
                            // that scroll.
                            scroll.fullScroll(View.FOCUS_UP);
                        }
                    }
                });
        //Listener del botón de Pregunta siguiente
        botonPreguntaSiguiente.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moving forward always leaves an earlier question, so the previous button
                        // becomes usable; on the last question nothing moves.
                        if (!botonPreguntaAnterior.isEnabled() && indicePreguntaActual < preguntasTotales) {
                            botonPreguntaAnterior.setEnabled(true);
                            botonPreguntaAnterior.setImageResource(R.drawable.ic_anterior);
                        }
                        // This guard keeps the index from passing preguntasTotales. init does not
                        // disable the next button, so with a single question it stays enabled, and
                        // a press changes nothing.
                        if (indicePreguntaActual < preguntasTotales) {
                            indicePreguntaActual++;
                            tvPreguntaActual.setText(String.valueOf(indicePreguntaActual));
                            // On the last question the next button is disabled so the index cannot
                            // go past the end.
                            if (indicePreguntaActual == preguntasTotales) {
                                botonPreguntaSiguiente.setEnabled(false); //Deshabilitar botón de pregunta siguiente
                                botonPreguntaSiguiente.setImageResource(R.drawable.ic_siguiente_deshabilitado); //Cambiar el icono al botón con el estado de deshabilitado
                            } else {
                                botonPreguntaSiguiente.setEnabled(true); //Habilitar botón de pregunta siguiente
                                botonPreguntaSiguiente.setImageResource(R.drawable.ic_siguiente); //Cambiar el icono al botón con el estado de habilitado
                            }
                            //Cargar la pregunta en la vista
                            muestraPregunta(indicePreguntaActual - 1);
                            scroll.fullScroll(View.FOCUS_UP);
                        }
                    }
                });
    }

    //Al pulsar back se muestra el dialog para abandonar la solución del test
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the same confirmation dialog as the leave button, and the dialog decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            abandonarSolucionTest();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    //Método para abandonar la solución del test
    private void abandonarSolucionTest(){
        //DIALOG PARA CUANDO SE DEFINE QUE SE QUIERE ABANDONAR LA SOLUCIÓN DEL TEST
        //Crear el constructor con todo el contenido
        AlertDialog.Builder d = new AlertDialog.Builder(this);
        //Ponemos el título al dialog
        d.setTitle(R.string.titulo_dialogo_abandonar_solucion);
        //Ponemos el icono del dialog
        d.setIcon(this.getApplicationInfo().icon);
        //Ponemos el mensaje del dialog
        d.setMessage(R.string.mensaje_dialogo_abandonar_solucion);
        //Ponemos que el dialog se pueda cerrar con el botón back
        d.setCancelable(true);
        //Ponemos el mensaje del botón positivo
        d.setPositiveButton(R.string.aceptar_dialogo_abandonar_solucion, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Ir a la actividad de resultados y limpiar la cola de actividades
                Intent intent = new Intent();
                intent.putExtra("nombre", nombreTest);
                intent.putExtra("numPreguntas",preguntasTotales);
                intent.putExtra("bien",bien);
                intent.putExtra("mal",mal);
                intent.putExtra("blanco",blanco);
                intent.putExtra("nota",nota);
                intent.putExtra("tiempo",tiempo);
                intent.putExtra("bienFinal"
                        ,bienFinal);
                intent.putExtra("resultadoGuardado",resultadoGuardado);
                // If ResultadoActivity is already in the back stack, the activities above it, this
                // one included, are removed and the results screen comes back to the front.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(VerSolucionTestActivity.this, ResultadoActivity.class);
                startActivity(intent);
            }
        });
        //Ponemos el mensaje del boton negativo
        d.setNegativeButton(R.string.cancelar_dialogo_abandonar_solucion, new DialogInterface.OnClickListener() {
            // The dialog closes on its own when this button is pressed, so nothing more is needed
            // here.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Si pulsamos en cancelar se cerrará el dialog
            }
        });
        //Mostramos el dialog
        d.show();
    }
}
