package com.syvano.smarttest;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.util.Date;

/**
 * Shows the score of a finished test, lets the user save it once, and opens the solution screen
 * with the same data.
 */
public class ResultadoActivity extends AppCompatActivity
{
    private String nombreTest;
    private int numPreguntas;
    private int bien;
    private int mal;
    private int blanco;
    private int bienFinal;
    private float nota;
    private long tiempo;
    private Button botonVerSolucion;
    private Button botonGuardarResultado;
    private Button botonSalir;
    private TextView tvNumPreguntas;
    private TextView tvBien;
    private TextView tvMal;
    private TextView tvBlanco;
    private TextView tvNota1;
    private TextView tvNota2;
    private TextView tvFechaHora;
    private TextView tvHoras;
    private TextView tvMinutos;
    private TextView tvSegundos;
    private TextView tvTextoNota;
    private AdView mAdView;
    private boolean resultadoGuardado = false;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // mAdView is only assigned on this branch. onResume, onPause and onDestroy test the same
        // flag, so isPro must keep its value while this activity lives, or mAdView is null there.
        if (!MainActivity.isPro)
        {
            setContentView(R.layout.activity_resultado);
            this.mAdView = (AdView) findViewById(R.id.adViewResultadoActivity);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        else
            setContentView(R.layout.activity_resultado_pro);

        init();
        // Rebuilt after a save (e.g. on a configuration change): the result stays saved once.
        if (savedInstanceState != null && savedInstanceState.getBoolean("resultadoGuardado"))
        {
            resultadoGuardado = true;
            botonGuardarResultado.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("resultadoGuardado", resultadoGuardado);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!MainActivity.isPro)
            mAdView.resume();
    }

    @Override
    public void onPause() {
        if (!MainActivity.isPro)
            mAdView.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (!MainActivity.isPro)
            mAdView.destroy();
        super.onDestroy();
    }

    // MÉTODO QUE SE EJECUTA AL CREAR EL ACTIVITY Y SIRVE PARA INICIALIZAR LA INTERFAZ
    private void init()
    {
        // getExtras() returns null when the intent has no extras, so this activity must always be
        // started with them. The keys read here must match those written in verSolucionTest.
        Bundle extras = getIntent().getExtras();
        // Obtener el nombre del test realizado
        nombreTest = extras.getString("nombre");
        // Obtener el número de preguntas
        numPreguntas = extras.getInt("numPreguntas");
        // Obtener número de preguntas contestadas bien
        bien = extras.getInt("bien");
        // Obtener número de preguntas contestadas mal
        mal = extras.getInt("mal");
        // Obtener número de preguntas en blanco
        blanco = extras.getInt("blanco");
        // Obtener nota
        nota = extras.getFloat("nota");
        // Obtener tiempo en milisegundos
        tiempo = extras.getLong("tiempo");
        // Obtener bien Final
        bienFinal = extras.getInt("bienFinal");
        // True when this attempt is already stored; the save button is then hidden so the same
        // result is not inserted twice.
        resultadoGuardado = extras.getBoolean("resultadoGuardado");
        // Establecer como título el nombre del test
        setTitle(nombreTest);

        ImageView iv = (ImageView) findViewById(R.id.imageViewNota);
        botonGuardarResultado = (Button) findViewById(R.id.buttonGuardarResultado);

        if (resultadoGuardado) botonGuardarResultado.setVisibility(View.INVISIBLE);

        botonVerSolucion = (Button) findViewById(R.id.buttonVerSolucion);
        botonSalir = (Button) findViewById(R.id.buttonSalir);
        tvNumPreguntas = (TextView) findViewById(R.id.textViewNumPreguntas);
        tvBien = (TextView) findViewById(R.id.textViewBien);
        tvMal = (TextView) findViewById(R.id.textViewMal);
        tvBlanco = (TextView) findViewById(R.id.textViewBlanco);
        tvNota1 = (TextView) findViewById(R.id.textViewNota1);
        tvNota2 = (TextView) findViewById(R.id.textViewNota2);
        tvFechaHora = (TextView) findViewById(R.id.textViewFechaHora);
        tvHoras = (TextView) findViewById(R.id.textViewHoras);
        tvMinutos = (TextView) findViewById(R.id.textViewMinutos);
        tvSegundos = (TextView) findViewById(R.id.textViewSegundos);
        tvTextoNota = (TextView) findViewById(R.id.textViewTextoNota);

        tvNumPreguntas.setText(String.valueOf(numPreguntas));
        tvBien.setText(String.valueOf(bien));
        tvMal.setText(String.valueOf(mal));
        tvBlanco.setText(String.valueOf(blanco));
        // Escribir preguntas acertadas
        tvNota1.setText(String.valueOf(bienFinal) + "/" + String.valueOf(numPreguntas));
        // Escribir nota
        tvNota2.setText(String.valueOf(nota));

        // Mostrar la fecha y hora actuales.
        String fecha = DateFormat.getDateTimeInstance().format(new Date());
        // This is the time this screen was built, not when the test ended. The save handler reads
        // this text back as the stored date.
        tvFechaHora.setText(fecha);
        // Mostrar el tiempo con formato 01:23:45;
        // para esto, las horas, minutos y segundos los escribimos en TextViews distintos
        mostrarTiempo();

        // Si el alumno ha suspendido, mostrar el icono de suspenso y la nota con fondo rojo
        if (nota < 5)
        {
            // Reached only when nota is below 5; a nota of exactly 5.0 takes the passed branch.
            iv.setImageResource(R.drawable.ic_failed);
            tvTextoNota.setText(R.string.texto_suspenso);
            tvNota1.setBackgroundColor(Color.RED);
            tvNota2.setBackgroundColor(Color.RED);
        }
        // Si no, mostrar el icono de aprobado y la nota con fondo verde
        else
        {
            iv.setImageResource(R.drawable.ic_passed);
            tvTextoNota.setText(R.string.texto_aprobado);
            tvNota1.setBackgroundColor(Color.GREEN);
            tvNota2.setBackgroundColor(Color.GREEN);
        }
        // Definir eventos Onclick para cada botón
        eventosOnClickBotones();
    }

    // MÉTODO QUE SE ENCARGA DE MOSTRAR EL TIEMPO USADO EN TRES TextViews DISTINTOS
    // (HORAS, MINUTOS Y SEGUNDOS)
    private void mostrarTiempo()
    {
        // Obtener horas, minutos y segundos
        int horas, minutos, segundos;
        // tiempo is treated as negated elapsed milliseconds and cast to int, so the elapsed time
        // must fit in an int. For example, tiempo = -5,025,000 gives 1 h, 1,425,000 % 3,600,000 /
        // 60,000 = 23 min and 45 s, shown as 01:23:45. Values below 10 get a leading zero; hours
        // above 99 print in full.
        horas = (int) (- tiempo) / 3600000;
        minutos = (int) (- tiempo) % 3600000 / 60000;
        segundos = (int) (- tiempo) % 3600000 % 60000 / 1000;

        // Set horas (hours) - Modificar horas (hours)
        if (horas < 10)
            tvHoras.setText("0" + String.valueOf(horas));
        else
            tvHoras.setText(String.valueOf(horas));
        // Set minutos
        if (minutos < 10)
            tvMinutos.setText("0" + String.valueOf(minutos));
        else
            tvMinutos.setText(String.valueOf(minutos));
        // Set segundos (seconds)
        if (segundos < 10)
            tvSegundos.setText("0" + String.valueOf(segundos));
        else
            tvSegundos.setText(String.valueOf(segundos));
    }

    // MÉTODO QUE SE ENCARGA DE FIJAR LOS MANEJADORES DEL EVENTO ONCLICK PARA CADA BOTÓN
    private void eventosOnClickBotones()
    {
        // OnClickListener de botonGuardarResultado
        botonGuardarResultado.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Order matters here. The result row is inserted first, and
                // obtenerIdUltimoResultado then supplies its id to link the solution row. No other
                // result insert may come between these two calls.
                BD_Test db = new BD_Test(ResultadoActivity.this, Constantes.nombreBD, null, 1);
                // Primero se obtiene el id del test para guardarlo. Este id se usará como clave foránea
                // en la tabla resultados
                int idTest = db.obtenerIdTest(nombreTest);
                // Obtener el texto del textView tvFechaHora, que muestra la fecha hora actual
                String fechaHora = tvFechaHora.getText().toString();
                // Crear objeto resultado con todos los datos obtenidos
                Resultado resultado = new Resultado(idTest, bien, mal, blanco, nota, fechaHora, tiempo, numPreguntas);
                // Insertar el objeto resultado en la base de datos
                db.insertarResultado(resultado.getIdTest(), resultado.getBien(), resultado.getMal(), resultado.getBlanco(),
                                     resultado.getNota(), resultado.getFechaHora(), resultado .getTiempo(), resultado.getNumPreguntas());
                // Mostrar mensaje de confirmación
                Toast.makeText(ResultadoActivity.this, R.string.texto_resultado_guardado, Toast.LENGTH_LONG).show();
                // INSERTAR EN TABLA SOLUCIONES EL ARRAY DE ARRAYS QUE FORMAN LAS PREGUNTAS Y SUS ÍNDICES USADOS
                // EN SUS RESPUESTAS CORRESPONDIENTES
                // Obtener el id del último resultado insertado
                int idResultado = db.obtenerIdUltimoResultado();
                // Convertir el array listaPreguntas al formato Json y luego a un String
                final Gson gson = new Gson();
                // This serialises the static lists of TakeTestActivity, so they must still hold
                // this attempt's questions and answers when the button is pressed.
                String preguntas = gson.toJson(TakeTestActivity.listaPreguntas);
                // Convertir el array Corregir al formato Json y luego a un String
                String corregir = gson.toJson(TakeTestActivity.listaCorregir);
                // Insertar datos en la tabla soluciones
                db.insertarSolucion(idTest, idResultado, preguntas, corregir);
                // Ocultar botón guardar resultado
                botonGuardarResultado.setVisibility(View.INVISIBLE);
                // Passed on in verSolucionTest's extras, so the next screen knows this attempt is
                // already saved.
                resultadoGuardado = true;
            }
        });

        // OnClickListener de botonVerSolucion
        botonVerSolucion.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                verSolucionTest();
            }
        });

        // OnClickListener de botonSalir
        botonSalir.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Cuadro de diálogo para confirmar y salir al menú principal
                AlertDialog.Builder builder = new AlertDialog.Builder(ResultadoActivity.this);
                builder.setTitle(R.string.titulo_dialogo_salir);
                builder.setIcon(getApplicationInfo().icon);
                builder.setMessage(R.string.mensaje_dialogo_salir);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.aceptar_dialogo_salir, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing
                        // back from the main menu cannot return to this result.
                        Intent intent = new Intent();
                        // Empezar una tarea nueva, limpiando la pila de actividades
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // Ir al menú principal
                        intent.setClass(ResultadoActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                });

                builder.setNegativeButton(R.string.cancelar_dialogo_salir, new DialogInterface.OnClickListener()
                {
                    // Empty listener; the button only closes the dialog.
                    public void onClick(DialogInterface dialog, int which) {}
                });

                builder.show();
            }
        });
    }


    // MÉTODO QUE SE ENCARGA DE CREAR UN INTENT PARA QUE SE MUESTRE LA SOLUCIÓN DEL TEST
    private void verSolucionTest()
    {
        // These extra keys must match the ones init reads, since the solution screen receives the
        // same data shown here.
        Intent i = new Intent();
        // Meter extras al bundle con todos los datos mostrados en este Activity
        i.putExtra("nombre", nombreTest);
        i.putExtra("numPreguntas", numPreguntas);
        i.putExtra("bien", bien);
        i.putExtra("mal", mal);
        i.putExtra("blanco", blanco);
        i.putExtra("nota", nota);
        i.putExtra("tiempo", tiempo);
        i.putExtra("bienFinal", bienFinal);
        i.putExtra("resultadoGuardado", resultadoGuardado);

        i.setClass(ResultadoActivity.this, VerSolucionTestActivity.class);
        startActivity(i);
    }


    // MANEJADOR DEL EVENTO ONKEYDOWN - EVENTOS ONKEYDOWN
    public boolean onKeyDown(int keyCode, KeyEvent evento)
    {
        switch(keyCode)
        {
            // Back opens the exit confirmation, and the dialog decides.
            case KeyEvent.KEYCODE_BACK:
                abandonarResultado();
                return true;
        }
        return super.onKeyDown(keyCode, evento);
    }

    // MÉTODO QUE MUESTRA UN CUADRO DE DIÁLOGO CONFIRMANDO QUE SE QUIERE ABANDONAR LA PÁGINA DE RESULTADO
    // SE PUEDE IR A OTRA PÁGINA (ACTIVITY) DESDE EL CUADRO DE DIÁLOGO, ES DECIR, ESTE MÉTODO LANZA UN INTENT
    private void abandonarResultado()
    {
        // Cuadro de diálogo para confirmar y salir al menú principal
        AlertDialog.Builder builder = new AlertDialog.Builder(ResultadoActivity.this);
        // This builds the same dialog as the botonSalir listener, so changes must be made in both
        // places.
        builder.setTitle(R.string.titulo_dialogo_salir);
        builder.setIcon(getApplicationInfo().icon);
        builder.setMessage(R.string.mensaje_dialogo_salir);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.aceptar_dialogo_salir, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                Intent i = new Intent();
                // Empezar una tarea nueva, limpiando la pila de actividades
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Ir al menú principal
                i.setClass(ResultadoActivity.this, MainActivity.class);
                startActivity(i);
            }
        });

        builder.setNegativeButton(R.string.cancelar_dialogo_salir, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which) {}
        });

        builder.show();
    }
}
