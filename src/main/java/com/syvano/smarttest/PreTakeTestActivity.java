package com.syvano.smarttest;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Shows a test's details and launches TakeTestActivity with the chosen question count and the
 * shuffle options.
 */
public class PreTakeTestActivity extends AppCompatActivity {

    private Button viewResultsButton, takeTestButton;
    private Spinner spinnerNumPreguntas;
    private String nombreTest;
    private BD_Test db;
    private CheckBox cbRandomQuestions, cbRandomAnswers;
    private AdView mAdView;
    private boolean noMostrarDialogoRandomAnswers = false;

    SharedPreferences prefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mAdView is only assigned in this branch. The isPro checks in onResume, onPause and
        // onDestroy must match this one, or they would call methods on a null view.
        if (!MainActivity.isPro){
            setContentView(R.layout.activity_pre_take_test);
            // Lookup the AdView in the layout
            mAdView = (AdView) findViewById(R.id.adViewPreTakeTestActivity);

            // Initiate a generic request to load it with an ad
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        else{
            setContentView(R.layout.activity_pre_take_test_pro);
        }

        init();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!MainActivity.isPro){
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        if (!MainActivity.isPro){
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (!MainActivity.isPro){
            mAdView.destroy();
        }
        super.onDestroy();
    }

    // Se cargan los datos del test y se asignan a los elementos de la actividad:
    private void init() {

        prefs = getSharedPreferences("PreferenciasPreTakeActivity", MODE_PRIVATE);

        db = new BD_Test(this, Constantes.nombreBD, null, 1);
        /* Obtenemos los datos enviados desde la actividad anterior*/
        nombreTest = getIntent().getExtras().getString("nombre");
        Test test = db.obtenerTest(nombreTest);

        /* Cargar spinner con número de preguntas */
        int numero = 1;
        int numeroMaxPreguntas = test.getNumPreguntas();
        spinnerNumPreguntas = (Spinner)findViewById(R.id.spinner_numero_preguntas);
        // One slot per question. With 0 questions the spinner is empty, which is why
        // takeTestButton is disabled further down.
        Integer[] arrayNumeros = new Integer[numeroMaxPreguntas];
        while (numero <= numeroMaxPreguntas) {
            arrayNumeros[numero - 1] = numero;
            ++numero;
        }

        // Para poner primero en el spinner el número mayor
        arrayNumeros = invertirArray(arrayNumeros);

        @SuppressWarnings("unchecked")
        ArrayAdapter<Integer> adapter = new ArrayAdapter(this, R.layout.spinner_item, arrayNumeros);

        spinnerNumPreguntas.setAdapter(adapter);

        // Cargar datos del test
        TextView textViewValorNombreTest = (TextView)findViewById(R.id.textViewValorNombreTest);
        textViewValorNombreTest.setText(test.getNombre());
        TextView textViewValorDescripcionTest = (TextView)findViewById(R.id.textViewValorDescripcionTest);
        textViewValorDescripcionTest.setText(test.getDescripcion());
        TextView textViewValorNumeroPreguntas = (TextView)findViewById(R.id.textViewValorNumeroPreguntas);
        textViewValorNumeroPreguntas.setText(String.valueOf(test.getNumPreguntas()));
        TextView textViewValorPreguntasMal = (TextView)findViewById(R.id.textViewValorPreguntasMal);
        textViewValorPreguntasMal.setText(String.valueOf(test.getNumFallosResta()));
        TextView textViewValorPreguntasBlanco = (TextView)findViewById(R.id.textViewValorPreguntasBlanco);
        textViewValorPreguntasBlanco.setText(String.valueOf(test.getNumBlancasResta()));

        viewResultsButton = (Button)findViewById(R.id.buttonVerResultados);
        takeTestButton = (Button)findViewById(R.id.buttonHacerTest);
        cbRandomQuestions = (CheckBox)findViewById(R.id.checkBoxRandomQuestions);
        cbRandomAnswers = (CheckBox)findViewById(R.id.checkBoxRandomAnswers);

        // Habilitar o deshabilitar botones según si hay resultados/preguntas o no
        if (db.contarResultadosTest(test.getNombre()) == 0)
            viewResultsButton.setEnabled(false);
        // With no questions the spinner has no selected item, and the take-test handler would fail
        // when reading it.
        if (test.getNumPreguntas() == 0)
            takeTestButton.setEnabled(false);


        //Métodos o eventos onClick
        eventosOnClickBotones();
    }


    //Es para ver qué ha sucedido al pulsar sobre los botones 'Ver Resultados' y 'Hacer Test'
    private void eventosOnClickBotones() {

        viewResultsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Si se contabilizan algún resultado de este test, se lleva al usuario a la ListaResultadosActivity.class
                if (db.contarResultadosTest(nombreTest) != 0)
                {
                    // Intent a otra actividad (ListaResultadosActivity)
                    Intent intent=new Intent();
                    intent.putExtra("nombre",nombreTest);
                    intent.setClass(PreTakeTestActivity.this, ListaResultadosActivity.class);
                    startActivity(intent);
                }else{

                    Toast.makeText(PreTakeTestActivity.this, R.string.texto_sin_resultados, Toast.LENGTH_LONG).show();
                }
            }
        });

        takeTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Vamos a la actividad TakeTestActivity para que el usuario haga el test
                Intent intent = new Intent();
                intent.putExtra("nombre", nombreTest);
                int numPreguntasPractica =
                        Integer.parseInt(spinnerNumPreguntas.getSelectedItem().toString());
                intent.putExtra("numPreguntas", numPreguntasPractica);
                intent.putExtra("preguntasAleatorias", cbRandomQuestions.isChecked());
                intent.putExtra("opcionesAleatorias", cbRandomAnswers.isChecked());
                intent.setClass(PreTakeTestActivity.this, TakeTestActivity.class);
                startActivity(intent);
            }
        });

        //Si se marca la casilla 'Opciones aleatorias' se muestra
        //un mensaje que indica la condición para poder usar esta función que se
        // podrá deshabilitar con un botón 'No mostrar este diálogo más'
        cbRandomAnswers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is re-read on every click, so choosing "no mostrar más" takes
                // effect right away without recreating the activity.
                noMostrarDialogoRandomAnswers = prefs.getBoolean("noMostrarMas", false);
                // Only shown when the box becomes checked, not when it is unchecked.
                if (!noMostrarDialogoRandomAnswers && cbRandomAnswers.isChecked()){
                    AlertDialog.Builder builder = new AlertDialog.Builder(PreTakeTestActivity.this);
                    builder.setTitle(R.string.titulo_dialogo_random_answers);
                    builder.setMessage(R.string.mensaje_dialogo_random_answers);
                    builder.setIcon(getApplicationInfo().icon);
                    builder.setPositiveButton(R.string.entendido_dialogo_random_answers, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //Click sobre Entendido
                        }
                    });
                    builder.setNegativeButton(R.string.no_mostrar_mas_dialogo_random_answers, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //Click sobre No mostrar más
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("noMostrarMas", true);
                            // commit writes synchronously, so the next click already sees the
                            // flag.
                            editor.commit();
                        }
                    });
                    builder.show();
                }
            }
        });

    }

    /**
     * Método para volver al menú principal directamente sin tener que usar la barra de navegación.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent intent;
        // Back always jumps to MainActivity, clearing the screens above it. super.onKeyDown still
        // runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); /** Flag para volver a MainActivity limpiando las actividades superiores */
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reverses in place and returns the same array. With an odd length the middle element stays
     * where it is.
     */
    private Integer[] invertirArray(Integer[] array){
        for (int i = 0; i < array.length/2; i++) {
            int temp = array[i];
            array[i] = array[array.length-1-i];
            array[array.length-1-i] = temp;
        }
        return array;
    }
}
