package com.syvano.smarttest;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Runs a test: shows one question at a time, keeps the chosen option per question, and times the
 * attempt with a pausable clock. It then grades with optional penalties for wrong and blank
 * answers and opens ResultadoActivity with the result.
 */
public class TakeTestActivity extends AppCompatActivity {

    private TextView tvEnunciado;
    private TextView tvOpcA;
    private TextView tvOpcB;
    private TextView tvOpcC;
    private TextView tvOpcD;

    private TextView tvPreguntaActual;
    private TextView tvPreguntasTotales;

    private Chronometer crono;
    private boolean isCronoRunning = false;
    private boolean pausado = false;
    private long timeWhenStopped = 0;


    private BD_Test db;
    private Test test;
    private String nombreTest;

    private boolean preguntasAleatorias;
    private boolean opcionesAleatorias;

    private int idTest;
    private int numPreguntas;

    private char opcSeleccionada = ' ';
    /**
     * 1-based position shown to the user. The list index is always this minus 1.
     */
    private int indicePreguntaActual = 1;
    private int preguntasTotales = 0;

    // recuperadas de BD
    private ArrayList<Pregunta> listaPreguntasTotal;
    public static ArrayList<Pregunta> listaPreguntas;

    // guarda el indice de cada pregunta de listaPreguntas con la opcion marcada
    // [0]='C' sería para guardar que en la pregunta nº 0 (array listaPreguntas), se ha respondido C
    private ArrayList<OpcionPregunta> listaRespuestas;       // guarda el indice y la opcion elegida

    // guarda, para cada pregunta de listaPreguntas, la opcion correcta y la opcion contestada
    public static ArrayList<Corregir> listaCorregir;

    private ImageButton botonPreguntaAnterior;
    private ImageButton botonPreguntaSiguiente;
    private ImageButton botonCorregirTest;
    private ImageButton botonPausarTest;
    private ImageButton botonAbandonarTest;

    ScrollView scroll;

    private int bienFinal;

    boolean botonPreguntaAnteriorCambiado = false;
    boolean botonPreguntaSiguienteCambiado = false;

    // anuncios
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_test);

        // In the pro version mInterstitialAd stays null, so every use of it is guarded by the same
        // isPro check.
        if (!MainActivity.isPro) {
            // solo anuncio intersticial
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.anuncio_intersticial));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                    corregirTest();
                }
            });

            requestNewInterstitial();
        }

        init();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override   // al volver a la aplicación, reanuda el cronometro si no estaba pausado
    protected void onResume() {
        super.onResume();

        // pausado stops onResume from restarting a clock the user paused. On the first resume
        // timeWhenStopped is 0, so the clock starts from zero.
        if (!isCronoRunning && !pausado) {
            crono.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
            crono.start();
            isCronoRunning = true;
        }

    }

    @Override   // cuando sales de la aplicación, para parar el cronometro
    protected void onPause() {
        super.onPause();

        if (isCronoRunning) {
            // The base lies in the past, so this value is minus the elapsed time. For example, 90
            // s elapsed gives -90000 ms. onResume adds it back to the current time so the display
            // continues from 1:30.
            timeWhenStopped = crono.getBase() - SystemClock.elapsedRealtime();
            crono.stop();
            isCronoRunning = false;
        }
    }

    private void init() {
        db = new BD_Test(this, Constantes.nombreBD, null, 1);

        // The activity must be started with these extras. numPreguntas also sets the question
        // total shown and the limit for navigation.
        Bundle extras = getIntent().getExtras();
        nombreTest = extras.getString("nombre");
        preguntasAleatorias = extras.getBoolean("preguntasAleatorias");
        opcionesAleatorias = extras.getBoolean("opcionesAleatorias");
        numPreguntas = extras.getInt("numPreguntas");

        test = db.obtenerTest(nombreTest);
        idTest = db.obtenerIdTest(nombreTest);

        // obtiene todas las preguntas y respuestas del test desde la base de datos
        listaPreguntasTotal = db.obtenerPreguntasTest(idTest);

        if (preguntasAleatorias) {
            Collections.shuffle(listaPreguntasTotal);
        }
        // Options are reordered before listaCorregir reads each question's correct option below.
        // That way the expected answer is read after the reorder.
        if (opcionesAleatorias){
            aleatorizarRespuestas();
        }

        // rellena el array de preguntas con la cantidad para realizar el test
        listaPreguntas = new ArrayList<>(listaPreguntasTotal.subList(0, numPreguntas));

        // One entry per question, at the same index as listaPreguntas, starting as ' '
        // (unanswered). The click handlers replace entries by index and never add or remove them.
        listaRespuestas = new ArrayList<>();
        for (int i = 0; i < listaPreguntas.size(); i++) {
            OpcionPregunta op = new OpcionPregunta(i, ' ');
            listaRespuestas.add(op);
        }

        // Filled with blank answers for now. corregirTest overwrites every entry with the real
        // answer.
        listaCorregir = new ArrayList<>();
        for (int i = 0; i < listaPreguntas.size(); i++) {
            Corregir c = new Corregir(i, listaPreguntas.get(i).getOpcionCorrecta(), ' ');
            listaCorregir.add(c);
        }




        tvEnunciado = findViewById(R.id.textViewEnunciadoPregunta);
        tvOpcA = findViewById(R.id.textViewOpcionA);
        tvOpcB = findViewById(R.id.textViewOpcionB);
        tvOpcC = findViewById(R.id.textViewOpcionC);
        tvOpcD = findViewById(R.id.textViewOpcionD);


        setTitle(nombreTest);

        tvPreguntaActual = findViewById(R.id.textActual);
        tvPreguntaActual.setText(String.valueOf(indicePreguntaActual));

        tvPreguntasTotales = findViewById(R.id.textViewTotal);
        tvPreguntasTotales.setText(String.valueOf(numPreguntas));
        preguntasTotales = numPreguntas;

        crono = findViewById(R.id.chronometer);


        botonPreguntaAnterior = findViewById(R.id.buttonAnterior);
        botonAbandonarTest = findViewById(R.id.buttonAbandonar);
        botonCorregirTest = findViewById(R.id.buttonCorregir);
        botonPausarTest = findViewById(R.id.buttonPausar);
        botonPreguntaSiguiente = findViewById(R.id.buttonSiguiente);

        scroll = findViewById(R.id.scrollableContents);



        // es la primera pregunta
        botonPreguntaAnterior.setEnabled(false);
        botonPreguntaAnterior.setImageResource(R.drawable.ic_anterior_deshabilitado);

        muestraPregunta(indicePreguntaActual - 1);

        eventosOnClickBotones();


    }

    /**
     * indice is 0-based. All four options are reset to gray before the saved answer is
     * highlighted, so a blank answer (' ') leaves none highlighted.
     */
    private void muestraPregunta(int indice) {

        if (!listaPreguntas.isEmpty()) {   // se obtiene y se muestra la pregunta del test

            Pregunta pregunta = listaPreguntas.get(indice);
            // Scrolls back to the top so a long previous question does not leave the new one
            // scrolled down.
            scroll.fullScroll(View.FOCUS_UP);   // para que se ponga arriba del todo al pasar de pregunta
            tvEnunciado.setText(pregunta.getEnunciado());

            tvOpcA.setText(pregunta.getOpcionA());
            tvOpcB.setText(pregunta.getOpcionB());
            tvOpcC.setText(pregunta.getOpcionC());
            tvOpcD.setText(pregunta.getOpcionD());

            if (!listaRespuestas.isEmpty()) {

                char respuestaDada = listaRespuestas.get(indice).getOpcion();    // obtenemos la opcion pulsada en la pregunta actual

                tvOpcA.setBackgroundResource(android.R.color.darker_gray);
                tvOpcB.setBackgroundResource(android.R.color.darker_gray);
                tvOpcC.setBackgroundResource(android.R.color.darker_gray);
                tvOpcD.setBackgroundResource(android.R.color.darker_gray);

                switch (respuestaDada) {
                    case 'A':
                        tvOpcA.setBackgroundResource(android.R.color.holo_blue_dark);
                        break;
                    case 'B':
                        tvOpcB.setBackgroundResource(android.R.color.holo_blue_dark);
                        break;
                    case 'C':
                        tvOpcC.setBackgroundResource(android.R.color.holo_blue_dark);
                        break;
                    case 'D':
                        tvOpcD.setBackgroundResource(android.R.color.holo_blue_dark);
                        break;
                }
            }
        }
    }

    private void eventosOnClickBotones() {

        // listener textview de la opcion A
        tvOpcA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the option that is already chosen clears the answer back to ' '. Tapping
                // any other option replaces it, so at most one option per question is stored.
                OpcionPregunta opcion = listaRespuestas.get(indicePreguntaActual - 1);
                opcSeleccionada = opcion.getOpcion();   // obtenemos la opcion ya pulsada en la pregunta actual
                // si ya estaba marcada, la desmarca
                if (opcSeleccionada == 'A') {  // está ya pulsada
                    opcSeleccionada = ' ';
                    OpcionPregunta op = new OpcionPregunta(indicePreguntaActual - 1, opcSeleccionada);
                    listaRespuestas.set(indicePreguntaActual - 1, op);  // actualizamos la opcion pulsada a vacio

                    tvOpcA.setBackgroundResource(android.R.color.darker_gray);    // cambiamos el background a gris
                    tvOpcB.setBackgroundResource(android.R.color.darker_gray);
                    tvOpcC.setBackgroundResource(android.R.color.darker_gray);
                    tvOpcD.setBackgroundResource(android.R.color.darker_gray);

                } else {   // no estaba pulsada la opcion A y se pulsa opcion A
                    opcSeleccionada = 'A';
                    OpcionPregunta op = new OpcionPregunta(indicePreguntaActual - 1, opcSeleccionada);
                    listaRespuestas.set(indicePreguntaActual - 1, op);  // actualizamos la opcion pulsada a A

                    tvOpcA.setBackgroundResource(android.R.color.holo_blue_dark);    // resaltamos unicamente el background de A
                    tvOpcB.setBackgroundResource(android.R.color.darker_gray);
                    tvOpcC.setBackgroundResource(android.R.color.darker_gray);
                    tvOpcD.setBackgroundResource(android.R.color.darker_gray);
                }
            }
        });

        // listener textview de la opcion B
        tvOpcB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpcionPregunta opcion = listaRespuestas.get(indicePreguntaActual - 1);
                opcSeleccionada = opcion.getOpcion();   // obtenemos la opcion ya pulsada en la pregunta actual
                if (opcSeleccionada == 'B') {  // está ya pulsada
                    opcSeleccionada = ' ';
                    OpcionPregunta op = new OpcionPregunta(indicePreguntaActual - 1, opcSeleccionada);  // actualizamos la opcion pulsada a vacio
                    listaRespuestas.set(indicePreguntaActual - 1, op);

                    tvOpcA.setBackgroundResource(android.R.color.darker_gray);    // cambiamos el background a gris
                    tvOpcB.setBackgroundResource(android.R.color.darker_gray);
                    tvOpcC.setBackgroundResource(android.R.color.darker_gray);
                    tvOpcD.setBackgroundResource(android.R.color.darker_gray);

                } else {   // no estaba pulsada la opcion B y se pulsa opcion B
                    opcSeleccionada = 'B';
                    OpcionPregunta op = new OpcionPregunta(indicePreguntaActual - 1, opcSeleccionada);// actualizamos la opcion pulsada a B
                    listaRespuestas.set(indicePreguntaActual - 1, op);

                    tvOpcB.setBackgroundResource(android.R.color.holo_blue_dark);    // resaltamos unicamente el background de B
                    tvOpcA.setBackgroundResource(android.R.color.darker_gray);
                    tvOpcC.setBackgroundResource(android.R.color.darker_gray);
                    tvOpcD.setBackgroundResource(android.R.color.darker_gray);
                }
            }
        });

        // listener textview de la opcion C
        tvOpcC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpcionPregunta opcion = listaRespuestas.get(indicePreguntaActual - 1);
                opcSeleccionada = opcion.getOpcion();   // obtenemos la opcion ya pulsada en la pregunta actual
                if (opcSeleccionada == 'C') {  // está ya pulsada
                    opcSeleccionada = ' ';
                    OpcionPregunta op = new OpcionPregunta(indicePreguntaActual - 1, opcSeleccionada);  // actualizamos la opcion pulsada a vacio
                    listaRespuestas.set(indicePreguntaActual - 1, op);

                    tvOpcA.setBackgroundResource(android.R.color.darker_gray);    // cambiamos el background a gris
                    tvOpcB.setBackgroundResource(android.R.color.darker_gray);
                    tvOpcC.setBackgroundResource(android.R.color.darker_gray);
                    tvOpcD.setBackgroundResource(android.R.color.darker_gray);

                } else {   // no estaba pulsada la opcion C y se pulsa opcion C
                    opcSeleccionada = 'C';
                    OpcionPregunta op = new OpcionPregunta(indicePreguntaActual - 1, opcSeleccionada);// actualizamos la opcion pulsada a C
                    listaRespuestas.set(indicePreguntaActual - 1, op);

                    tvOpcC.setBackgroundResource(android.R.color.holo_blue_dark);    // resaltamos unicamente el background de C
                    tvOpcA.setBackgroundResource(android.R.color.darker_gray);
                    tvOpcB.setBackgroundResource(android.R.color.darker_gray);
                    tvOpcD.setBackgroundResource(android.R.color.darker_gray);
                }
            }
        });

        // listener textview de la opcion D
        tvOpcD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpcionPregunta opcion = listaRespuestas.get(indicePreguntaActual - 1);
                opcSeleccionada = opcion.getOpcion();   // obtenemos la opcion ya pulsada en la pregunta actual
                if (opcSeleccionada == 'D') {  // está ya pulsada
                    opcSeleccionada = ' ';
                    OpcionPregunta op = new OpcionPregunta(indicePreguntaActual - 1, opcSeleccionada);  // actualizamos la opcion pulsada a vacio
                    listaRespuestas.set(indicePreguntaActual - 1, op);

                    tvOpcA.setBackgroundResource(android.R.color.darker_gray);    // cambiamos el background a gris
                    tvOpcB.setBackgroundResource(android.R.color.darker_gray);
                    tvOpcC.setBackgroundResource(android.R.color.darker_gray);
                    tvOpcD.setBackgroundResource(android.R.color.darker_gray);

                } else {   // no estaba pulsada la opcion D y se pulsa opcion D
                    opcSeleccionada = 'D';
                    OpcionPregunta op = new OpcionPregunta(indicePreguntaActual - 1, opcSeleccionada);// actualizamos la opcion pulsada a D
                    listaRespuestas.set(indicePreguntaActual - 1, op);

                    tvOpcD.setBackgroundResource(android.R.color.holo_blue_dark);    // resaltamos unicamente el background de D
                    tvOpcC.setBackgroundResource(android.R.color.darker_gray);
                    tvOpcA.setBackgroundResource(android.R.color.darker_gray);
                    tvOpcB.setBackgroundResource(android.R.color.darker_gray);
                }
            }
        });

        // botón abandonar test
        botonAbandonarTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abandonarTest();
            }
        });

        // botón pausar test
        botonPausarTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button pauses or resumes depending on whether the clock is running. A
                // confirmation dialog comes first either way.
                if (isCronoRunning) {
                    AlertDialog.Builder dialogo = new AlertDialog.Builder(TakeTestActivity.this);
                    dialogo.setTitle(R.string.titulo_dialogo_pausar_test);
                    dialogo.setIcon(getApplicationInfo().icon);
                    dialogo.setMessage(R.string.mensaje_dialogo_pausar_test);
                    dialogo.setCancelable(true);
                    dialogo.setPositiveButton(R.string.aceptar_dialogo_abandonar_test, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            pausarTest();
                        }
                    });
                    dialogo.setNegativeButton(R.string.cancelar_dialogo_abandonar_test, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    dialogo.show();
                } else {    // ya estaba pausado
                    AlertDialog.Builder dialogo = new AlertDialog.Builder(TakeTestActivity.this);
                    dialogo.setTitle(R.string.titulo_dialogo_reanudar_test);
                    dialogo.setIcon(getApplicationInfo().icon);
                    dialogo.setMessage(R.string.mensaje_dialogo_reanudar_test);
                    dialogo.setCancelable(true);
                    dialogo.setPositiveButton(R.string.aceptar_dialogo_abandonar_test, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            reanudarTest();
                        }
                    });
                    dialogo.setNegativeButton(R.string.cancelar_dialogo_abandonar_test, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialogo.show();
                }
            }
        });


        // botón pregunta anterior
        botonPreguntaAnterior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the last question re-enables "next", which is disabled only while on the
                // last question.
                if (!botonPreguntaSiguiente.isEnabled()) {   // no está habilitado porque es la ultima pregunta del test
                    botonPreguntaSiguiente.setEnabled(true);
                    botonPreguntaSiguiente.setImageResource(R.drawable.ic_siguiente);
                }

                // The guard keeps the index at 1 or above even if this is triggered while at the
                // first question.
                if (indicePreguntaActual > 1) {     // no está en la primera pregunta
                    indicePreguntaActual--;
                    tvPreguntaActual.setText(String.valueOf(indicePreguntaActual));
                    if (indicePreguntaActual == 1) {     // si está en la primera pregunta, deshabilitar
                        botonPreguntaAnterior.setEnabled(false);
                        botonPreguntaAnterior.setImageResource(R.drawable.ic_anterior_deshabilitado);
                    } else {
                        botonPreguntaAnterior.setEnabled(true);
                        botonPreguntaAnterior.setImageResource(R.drawable.ic_anterior);
                    }
                    muestraPregunta(indicePreguntaActual - 1);  // indicePreguntaActual empieza en 1, la lista en 0

                    scroll.fullScroll(View.FOCUS_UP);

                }
            }
        });

        // botón pregunta siguiente
        botonPreguntaSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the first question re-enables "previous", which is disabled only while
                // on the first question.
                if (!botonPreguntaAnterior.isEnabled() && indicePreguntaActual < preguntasTotales) {   // no está habilitado porque es la primera pregunta del test
                    botonPreguntaAnterior.setEnabled(true);
                    botonPreguntaAnterior.setImageResource(R.drawable.ic_anterior);
                }
                // The guard keeps the index no higher than preguntasTotales.
                if (indicePreguntaActual < preguntasTotales) {     // no está en la última pregunta
                    indicePreguntaActual++;
                    tvPreguntaActual.setText(String.valueOf(indicePreguntaActual));
                    if (indicePreguntaActual == preguntasTotales) {     // si está en la última pregunta, deshabilitar
                        botonPreguntaSiguiente.setEnabled(false);
                        botonPreguntaSiguiente.setImageResource(R.drawable.ic_siguiente_deshabilitado);
                    } else {
                        botonPreguntaSiguiente.setEnabled(true);
                        botonPreguntaSiguiente.setImageResource(R.drawable.ic_siguiente);
                    }
                    muestraPregunta(indicePreguntaActual - 1);  // indicePreguntaActual empieza en 1, la lista en 0

                    scroll.fullScroll(View.FOCUS_UP);
                }
            }
        });

        // botón corregir test
        botonCorregirTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogo = new AlertDialog.Builder(TakeTestActivity.this);
                dialogo.setTitle(R.string.titulo_dialogo_corregir_test);
                dialogo.setIcon(getApplicationInfo().icon);
                dialogo.setMessage(R.string.mensaje_dialogo_corregir_test);
                dialogo.setCancelable(true);
                dialogo.setPositiveButton(R.string.aceptar_dialogo_corregir_test, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // mostrar anuncio intersticial
                        if (!MainActivity.isPro){
                            // If no ad has loaded yet, the result is not delayed: the test is
                            // graded straight away.
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                // no anuncio, corrige directamente
                                corregirTest();
                            }
                        } else {    // vers. pro no muestra anuncios
                            corregirTest();
                        }
                    }
                });
                dialogo.setNegativeButton(R.string.cancelar_dialogo_corregir_test, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                dialogo.show();

            }
        });

    }

    /**
     * Builds each question's correct and given option into listaCorregir, counts right, wrong and
     * blank answers, stops the clock and opens ResultadoActivity with the score.
     */
    private void corregirTest() {

        int blancasResta = test.getNumBlancasResta();
        int fallosResta = test.getNumFallosResta();


        // rellenamos la lista de las corregidas
        for (int i = 0; i < listaPreguntas.size(); i++) {
            OpcionPregunta opcionPregunta = listaRespuestas.get(i);
            Pregunta pregunta = listaPreguntas.get(i);

            Corregir corregir = new Corregir(i, pregunta.getOpcionCorrecta(), opcionPregunta.getOpcion());
            listaCorregir.set(i, corregir);
        }

        int bien = 0;
        int mal = 0;
        int blanco = 0;
        for (int i = 0; i < listaCorregir.size(); i++) {
            Corregir cor = listaCorregir.get(i);
            // ' ' marks an unanswered question, so it counts as blank and never as wrong.
            if (cor.getOpcionContestada() == ' ') {     // en blanco
                blanco++;
            } else if (cor.getOpcionContestada() == cor.getOpcionCorrecta().charAt(0)) { // bien
                bien++;

            } else {    // mal
                mal++;
            }
        }

        crono.stop();
        // As in onPause, this is the negated elapsed time. For example, two minutes gives -120000
        // ms. It is sent to ResultadoActivity with that sign. stop() leaves the base unchanged, so
        // reading it after stopping still gives the time at this moment.
        long tiempo = crono.getBase() - SystemClock.elapsedRealtime();


        float nota = calcularNota(preguntasTotales, bien, mal, blanco, blancasResta, fallosResta);


        Intent intent = new Intent();
        intent.putExtra("nombre", nombreTest);
        intent.putExtra("numPreguntas", numPreguntas);
        intent.putExtra("bien", bien);
        intent.putExtra("mal", mal);
        intent.putExtra("blanco", blanco);
        intent.putExtra("nota", nota);
        intent.putExtra("tiempo", tiempo);
        intent.putExtra("bienFinal", bienFinal);

        intent.setClass(this, ResultadoActivity.class);
        startActivity(intent);
    }

    // BIEN de una pregunta:  1 punto
    // MAL: se resta 1 punto por cada fallosResta preguntas mal (0 = sin puntuacion negativa)
    // EN BLANCO: se resta 1 punto por cada blancasResta preguntas en blanco (0 = sin puntuacion negativa)
    //
    // NOTA final del test: 10 * bienFinal / preguntas totales
    private float calcularNota(int numPreguntas, int bien, int mal, int blanco, int blancasResta, int fallosResta) {
        float notaFinal;

        // Integer division: each full group of fallosResta wrong answers costs one point, and
        // leftovers cost nothing. For example, with bien=8, mal=7 and fallosResta=3, 7/3=2, so
        // bien becomes 6. Blanks work the same way with blancasResta. A divisor of 0 means no
        // penalty, which is why each division is guarded.
        if (blancasResta != 0 && fallosResta != 0) {
            // se restan ambos, tanto los fallos como las blancas
            bien = bien - mal / fallosResta;
            bien = bien - blanco / blancasResta;
        } else if (blancasResta != 0 || fallosResta != 0) {
            if (blancasResta == 0) {
                // solo se restan los fallos
                bien = bien - mal / fallosResta;
            } else {
                // solo se restan las blancas
                bien = bien - blanco / blancasResta;
            }
        }

        // The grade is computed here as a side effect, so corregirTest must call calcularNota
        // before it puts "bienFinal" in the intent.
        bienFinal = bien;    // puntos finales que se envian a ResultadoActivity

        // bienFinal can end up negative and is sent as is. Only the 0–10 grade is clamped below.
        // For example, bien=6 over numPreguntas=20 gives 6*10/20 = 3.0. numPreguntas must be above
        // zero, because otherwise the quotient is not a finite number and round() cannot parse it.
        notaFinal = round(bien * 10.0F / numPreguntas, 3);    // redondeo del float a 3 numeros decimales

        if (notaFinal < 0) {
            notaFinal = 0;
        }

        return notaFinal;
    }

    public static float round(float d, int decimalPlace) {  // redondea un float a decimalPlace numeros decimales
        // Building the BigDecimal from Float.toString keeps the float's short decimal form instead
        // of its exact binary value. For example, 3.3333333f gives "3.3333333" and then 3.333. The
        // result is converted back to float, so it may not be exactly that decimal.
        BigDecimal bd = new BigDecimal(Float.toString(d));
        // HALF_UP rounds a trailing 5 away from zero. For example, 2.0005 becomes 2.001.
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    /**
     * Stops the clock keeping the elapsed time, blocks grading and navigation, and sets the
     * *Cambiado flags only for buttons it actually disabled.
     */
    private void pausarTest() {
        timeWhenStopped = crono.getBase() - SystemClock.elapsedRealtime();
        crono.stop();
        isCronoRunning = false;
        pausado = true;

        botonPausarTest.setImageResource(R.drawable.ic_seguir_test);

        botonCorregirTest.setEnabled(false);
        botonCorregirTest.setImageResource(R.drawable.ic_corregir_deshabilitado);

        // A button already disabled at the first or last question is not flagged. That way
        // reanudarTest does not re-enable it.
        if (botonPreguntaAnterior.isEnabled()) {
            botonPreguntaAnterior.setEnabled(false);
            botonPreguntaAnterior.setImageResource(R.drawable.ic_anterior_deshabilitado);
            botonPreguntaAnteriorCambiado = true;
        }
        if (botonPreguntaSiguiente.isEnabled()) {
            botonPreguntaSiguiente.setEnabled(false);
            botonPreguntaSiguiente.setImageResource(R.drawable.ic_siguiente_deshabilitado);
            botonPreguntaSiguienteCambiado = true;
        }
    }

    /**
     * Restarts the clock from the saved elapsed time. It re-enables grading, plus only the
     * navigation buttons that pausarTest disabled, and clears their flags.
     */
    private void reanudarTest() {
        crono.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
        crono.start();
        isCronoRunning = true;
        pausado = false;

        botonPausarTest.setImageResource(R.drawable.ic_pause_test);

        botonCorregirTest.setEnabled(true);
        botonCorregirTest.setImageResource(R.drawable.ic_corregir);

        if (botonPreguntaAnteriorCambiado) {
            botonPreguntaAnterior.setEnabled(true);
            botonPreguntaAnterior.setImageResource(R.drawable.ic_anterior);
            botonPreguntaAnteriorCambiado = false;
        }

        if (botonPreguntaSiguienteCambiado) {
            botonPreguntaSiguiente.setEnabled(true);
            botonPreguntaSiguiente.setImageResource(R.drawable.ic_siguiente);
            botonPreguntaSiguienteCambiado = false;
        }
    }

    //  boton hard back - software android
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key opens the same confirmation as the abandon button, and the dialog decides.
        // Other keys go straight to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            abandonarTest();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Asks for confirmation before leaving. Nothing is saved or graded when the test is abandoned.
     */
    private void abandonarTest() {
        AlertDialog.Builder dialogo = new AlertDialog.Builder(TakeTestActivity.this);
        dialogo.setTitle(R.string.titulo_dialogo_abandonar_test);
        dialogo.setIcon(getApplicationInfo().icon);
        dialogo.setMessage(R.string.mensaje_dialogo_abandonar_test);
        dialogo.setCancelable(true);
        dialogo.setPositiveButton(R.string.aceptar_dialogo_abandonar_test, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.putExtra("nombre", nombreTest);
                // With CLEAR_TOP, if PreTakeTestActivity is already in the back stack, the
                // activities above it, including this one, are closed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(TakeTestActivity.this, PreTakeTestActivity.class);
                startActivity(intent);
            }
        });
        dialogo.setNegativeButton(R.string.cancelar_dialogo_abandonar_test, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        dialogo.show();

    }

    private void aleatorizarRespuestas() {
        // Changes the Pregunta objects in place, for every stored question and not only those
        // later selected.
        for (int i = 0; i < listaPreguntasTotal.size(); i++) {
            Pregunta pregunta = listaPreguntasTotal.get(i);
            pregunta.opcionesAleatorias();
        }

    }
}
