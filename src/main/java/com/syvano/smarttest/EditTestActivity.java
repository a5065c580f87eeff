/*
 * Lets the user edit an existing test, loaded by the name in the launching intent's "nombre"
 * extra: its name, description and the two scoring spinners, and optionally replaces all its
 * questions from a plain-text file picked in the system document picker. The save button checks
 * the name, writes the changed fields, then, if a file was picked, reads it with readTextFromUri,
 * validates it with archivoPreguntasCorrecto and rebuilds the questions with creaPreguntas. Both
 * parsers write the shared numPreguntas field, which is then stored as the test's question count.
 * Storage read permission is requested on creation, and an ad banner loads only when
 * MainActivity.isPro is false.
 */
package com.syvano.smarttest;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class EditTestActivity extends AppCompatActivity {
    private FloatingActionButton fab;
    private EditText campoNombre;
    private EditText campoDescripcion;
    private Button selectQuestionsFileButton;
    private TextView textRutaArchivo;
    /**
     * Snapshot of the test as loaded in init; every change check compares the screen against it,
     * and its name keys the database lookups made before any rename.
     */
    private Test testAntesDeModificar;
    private BD_Test db;
    private Spinner spinner, spinnerBlanco;
    /**
     * Set to true by onActivityResult once a document is picked and never set back to false here,
     * so it stays true while this screen is open.
     */
    private boolean archivoDePreguntasSeleccionado;
    /**
     * Request code that onActivityResult checks to pick out the document picker's result.
     */
    private static final int READ_REQUEST_CODE = 42;
    /**
     * Document chosen in the picker; its content is read only when the save button runs, not at
     * selection time.
     */
    private Uri uri;
    /**
     * Written by both archivoPreguntasCorrecto and creaPreguntas as the number of
     * blank-line-separated blocks in the file, then saved as the test's question count.
     */
    private int numPreguntas=0;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Asked before the layout is set; the answer arrives later in onRequestPermissionsResult,
        // and the file button checks the permission again when clicked.
        compruebaPermisoAlmacenamiento();

        // mAdView is only assigned with the non-pro layout, so each lifecycle method below repeats
        // this check before touching it.
        if(!MainActivity.isPro) {
            setContentView(R.layout.activity_edit_test);

            mAdView = findViewById(R.id.adViewEditTestActivity);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        else {
            setContentView(R.layout.activity_edit_test_pro);
        }

        // Must follow setContentView, because init looks up views in whichever layout was chosen.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!MainActivity.isPro) {
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        if(!MainActivity.isPro) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if(!MainActivity.isPro) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    private void init() {
        db = new BD_Test(this, Constantes.nombreBD, null, 1);

        fab=findViewById(R.id.fab);

        // Recogemos el nombre del test a actualizar
        Bundle extras= getIntent().getExtras();
        // Name of the test to edit; obtenerTest loads the test by it, and every field below starts
        // from that stored test.
        String nombre=extras.getString("nombre");

        testAntesDeModificar = db.obtenerTest(nombre);

        // Recogemos todos los campos de la pantalla en las variables correspondientes
        campoNombre = findViewById(R.id.textNombreTest);
        campoNombre.setText(testAntesDeModificar.getNombre());

        campoDescripcion = findViewById(R.id.textDescripcion);
        campoDescripcion.setText(testAntesDeModificar.getDescripcion());

        selectQuestionsFileButton = findViewById(R.id.buttonSeleccionarArchivo);
        textRutaArchivo = findViewById(R.id.textRutaArchivo);
        // Red shows that no questions file has been picked yet; onActivityResult turns the label
        // blue.
        textRutaArchivo.setTextColor(Color.RED);

        // Spinner para el no. de fallos y acertadas menos incorrectadas
        spinner = findViewById(R.id.spinner_mal);
        // Positions equal values from 0 to 10, so setSelection with a stored count picks that
        // number: a stored 3 selects position 3, which shows 3.
        Integer[] listaNumericaNoFallados = new Integer[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        ArrayAdapter<Integer> spinnerArrayAdapter = new ArrayAdapter<Integer>(this,
                R.layout.spinner_item,
                listaNumericaNoFallados);
        spinner.setAdapter(spinnerArrayAdapter);
        spinner.setSelection(testAntesDeModificar.getNumFallosResta());

        // Spinner para el no. de incorrectas y acertadas menos incorrectadas
        spinnerBlanco = findViewById(R.id.spinner_blanco);
        listaNumericaNoFallados = new Integer[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        ArrayAdapter<Integer> spinnerArrayAdapter2 = new ArrayAdapter<Integer>(this,
                R.layout.spinner_item,
                listaNumericaNoFallados);
        spinnerBlanco.setAdapter(spinnerArrayAdapter2);
        spinnerBlanco.setSelection(testAntesDeModificar.getNumBlancasResta());

        // This second lookup replaces the first, and it is the button that eventosOnClickBotones
        // wires up for saving.
        fab=findViewById(R.id.floatingActionButtonModificarTest);

        Toast.makeText(this, R.string.mensaje_aviso_editar_test, Toast.LENGTH_LONG).show();

        eventosOnClickBotones();
    }

    private void eventosOnClickBotones() {
        selectQuestionsFileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is checked at click time because the user may have denied it when
                // onCreate asked.
                if (ContextCompat.checkSelfPermission(EditTestActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    selectFile();
                } else {
                    Toast.makeText(EditTestActivity.this, R.string.mensaje_falta_permiso_almacenamiento, Toast.LENGTH_LONG).show();
                }
            }
        });

        // Modificar un test
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nombreTestModificado = campoNombre.getText().toString();
                // The test's own current name exists in the database, so it is excluded; keeping
                // the name, or changing only its case, is allowed.
                if (db.existeTest(nombreTestModificado) && !nombreTestModificado.equalsIgnoreCase(testAntesDeModificar.getNombre())) {
                    Toast.makeText(EditTestActivity.this, getString(R.string.mensaje_nombre_duplicado) + " " + nombreTestModificado + ".\n" + getString(R.string.mensaje_error_no_modificado), Toast.LENGTH_LONG).show();
                }
                else {
                    // Spinner items are Integers read back through their text, so each value is in
                    // 0 to 10.
                    int fallosQuitarAcertadas = Integer.parseInt(spinner.getSelectedItem().toString());
                    int blancasQuitarAcertadas = Integer.parseInt(spinnerBlanco.getSelectedItem().toString());

                    boolean testEditadoOK=false;
                    boolean archivoRechazado=false;
                    // The id is looked up by the name from before the edit, because the first
                    // modificarTest call below may rename the test.
                    int idTest = db.obtenerIdTest(testAntesDeModificar.getNombre());
                    boolean eliminarResultadosExistentes = false;

                    // Blank name: nothing is written and testEditadoOK stays false, so the
                    // not-modified toast shows and the screen still closes.
                    if(nombreTestModificado==null) {
                        Toast.makeText(EditTestActivity.this, R.string.mensaje_nombre_en_blanco, Toast.LENGTH_LONG).show();
                    }
                    else if(nombreTestModificado.equals("")) {
                        Toast.makeText(EditTestActivity.this, R.string.mensaje_nombre_en_blanco, Toast.LENGTH_LONG).show();
                    }
                    // Algún campo del test ha cambiado o se ha seleccionado un archivo de preguntas
                    else if(!testAntesDeModificar.getNombre().equals(nombreTestModificado) ||
                            !testAntesDeModificar.getDescripcion().equals(campoDescripcion.getText().toString()) ||
                            testAntesDeModificar.getNumFallosResta() != fallosQuitarAcertadas ||
                            testAntesDeModificar.getNumBlancasResta() != blancasQuitarAcertadas ||
                            archivoDePreguntasSeleccionado) {

                        // Si se cambia forma de calcular nota entonces se eliminan los resultados (si los hay)
                        if ((testAntesDeModificar.getNumFallosResta() != fallosQuitarAcertadas) ||
                                (testAntesDeModificar.getNumBlancasResta() != blancasQuitarAcertadas)) {
                            eliminarResultadosExistentes = true;
                        }

                        // Actualizamos test para aplicar los cambios realizados
                        db.modificarTest(testAntesDeModificar.getNombre(), nombreTestModificado,
                                campoDescripcion.getText().toString(), testAntesDeModificar.getNumPreguntas(),
                                fallosQuitarAcertadas, blancasQuitarAcertadas);
                        // Se da por modificado si ha cambiado algún campo distinto del archivo de preguntas
                        testEditadoOK = !testAntesDeModificar.getNombre().equals(nombreTestModificado) ||
                                !testAntesDeModificar.getDescripcion().equals(campoDescripcion.getText().toString()) ||
                                testAntesDeModificar.getNumFallosResta() != fallosQuitarAcertadas ||
                                testAntesDeModificar.getNumBlancasResta() != blancasQuitarAcertadas;

                        // Se ha seleccionado un nuevo archivo de preguntas
                        if(archivoDePreguntasSeleccionado) {
                            // If reading fails, textData stays empty; archivoPreguntasCorrecto
                            // then sees one empty block that splits into 1 field, not 5, shows the
                            // error dialog and the file is rejected.
                            String textData =  "";
                            try {
                                textData = readTextFromUri(uri);
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(EditTestActivity.this, R.string.mensaje_error_al_leer_archivo_de_texto, Toast.LENGTH_LONG).show();
                            }

                            // Comprobamos que el archivo tiene el formato requerido. Si todo está en orden,
                            // creamos las preguntas del test.
                            if(archivoPreguntasCorrecto(textData)) {
                                // Eliminamos las preguntas del test
                                db.eliminarPreguntasTest(idTest);
                                // Ya no debe haber preguntas en el test, luego creamos las nuevas
                                if (creaPreguntas(textData, idTest)) {
                                    testEditadoOK = true;
                                    // Keyed by the new name because the first modificarTest call
                                    // already renamed the test; this stores numPreguntas as
                                    // counted by creaPreguntas.
                                    db.modificarTest(nombreTestModificado, nombreTestModificado,
                                            campoDescripcion.getText().toString(), numPreguntas, fallosQuitarAcertadas, blancasQuitarAcertadas);
                                    // A replaced question set always clears the test's stored
                                    // results, even when scoring is unchanged.
                                    eliminarResultadosExistentes = true;
                                }
                                else { // Esto no debería ocurrir, el archivo ya se ha validado
                                    Toast.makeText(EditTestActivity.this, R.string.mensaje_error_al_crear_preguntas, Toast.LENGTH_LONG).show();
                                }
                            }
                            else {
                                // No questions were deleted on this path, because
                                // eliminarPreguntasTest runs only after validation passes.
                                archivoRechazado = true;
                                Toast.makeText(EditTestActivity.this, R.string.mensaje_error_al_crear_preguntas, Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    // True when any field other than the file changed, or when new questions were
                    // stored; a rejected file with no other change leaves it false.
                    if(testEditadoOK) {
                        Toast.makeText(EditTestActivity.this, R.string.mensaje_test_modificado, Toast.LENGTH_LONG).show();

                        // En caso de cambiar el procedimiento para calcular la nota se borran los resultados existentes por incompatibilidad
                        if(eliminarResultadosExistentes) {
                            db.eliminarResultadosTest(idTest);
                            Toast.makeText(EditTestActivity.this, getString(R.string.mensaje_test_modificado) + "\n" + getString(R.string.mensaje_resultados_eliminados), Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        Toast.makeText(EditTestActivity.this, R.string.mensaje_error_no_modificado, Toast.LENGTH_LONG).show();
                    }
                    // A rejected file's error dialog stays up; closing it returns to the main screen.
                    if (archivoRechazado) {
                        return;
                    }
                } // Fin else nombre no duplicado

                // Runs on every other path, including duplicate name and blank name, so the screen
                // closes and returns to the main screen.
                finish();

                // Vamos a la pantalla principal
                Intent i = new Intent();
                i.setClass(EditTestActivity.this, MainActivity.class);
                startActivity(i);
            }
        });
    }

    // Al cerrar el diálogo de error del archivo, vamos a la pantalla principal
    private final DialogInterface.OnDismissListener volverAPantallaPrincipal = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Dismiss fires however the dialog is closed, including through its OK button, whose
            // own handler does nothing, so every way out of the file error dialog leaves this
            // screen.
            finish();
            startActivity(new Intent(EditTestActivity.this, MainActivity.class));
        }
    };

    // Comprueba que el archivo tiene el formato correcto
    private boolean archivoPreguntasCorrecto(String textData) {
        // Stops at the first bad block and shows one dialog naming it; numPreguntas is set to the
        // block count even when the file is rejected.
        boolean ok=true;

        // readTextFromUri ends every line with a single '\n', so a blank line between questions
        // becomes the "\n\n" separator; split drops trailing empty blocks.
        String[] bloques = textData.split("\n\n");
        numPreguntas = bloques.length;

        for (int i = 0; i < numPreguntas; i++) {
            // For example "Capital?##Roma##@@Madrid##Lisboa##Paris" gives 5 fields, the question
            // then options A to D; a missing "##", or a block ending in "##" whose empty last
            // field split drops, gives fewer.
            String[] campos=bloques[i].split("##");

            // Aseguramos que cada pregunta tiene su enunciado y cuatro opciones separados por dobles #
            if(campos.length != 5) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.titulo_dialogo_error_archivo_texto);
                // i+1 makes the number shown 1-based, matching the block's position in the file.
                builder.setMessage(getString(R.string.mensaje_dialogo_error_archivo_texto) + " " + Integer.toString(i+1));
                builder.setIcon(getApplicationInfo().icon);
                builder.setPositiveButton(R.string.aceptar_dialogo_error_archivo_texto, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setOnDismissListener(volverAPantallaPrincipal);
                builder.show();
                ok = false;
                break;
            }

            // Aseguramos que cada pregunta tiene solamente una opción marcada como correcta
            String opcionA = campos[1];
            String opcionB = campos[2];
            String opcionC = campos[3];
            String opcionD = campos[4];
            int seMarcaComoCorrecta=0;
            // contains runs first, so an option shorter than two characters never reaches charAt;
            // together the tests mean the option starts with "@@": "@@Madrid" counts, "Madrid@@"
            // does not.
            if(opcionA.contains("@@") && opcionA.charAt(0) == '@' && opcionA.charAt(1) == '@') {
                seMarcaComoCorrecta++;
            }
            if(opcionB.contains("@@") && opcionB.charAt(0) == '@' && opcionB.charAt(1) == '@') {
                seMarcaComoCorrecta++;
            }
            if(opcionC.contains("@@") && opcionC.charAt(0) == '@' && opcionC.charAt(1) == '@') {
                seMarcaComoCorrecta++;
            }
            if(opcionD.contains("@@") && opcionD.charAt(0) == '@' && opcionD.charAt(1) == '@') {
                seMarcaComoCorrecta++;
            }

            // Both zero marks and two or more marks reject the file.
            if(seMarcaComoCorrecta != 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.titulo_dialogo_error_archivo_texto);
                builder.setMessage(getString(R.string.mensaje_dialogo_error_archivo_texto) + " " + Integer.toString(i+1));
                builder.setIcon(getApplicationInfo().icon);
                builder.setPositiveButton(R.string.aceptar_dialogo_error_archivo_texto, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setOnDismissListener(volverAPantallaPrincipal);
                builder.show();
                ok = false;
                break;
            }
        } // Fin for preguntas
        return ok;
    }

    /**
     * Parses the same way as archivoPreguntasCorrecto, which runs first. It inserts each question
     * as soon as it is built, so a failure at a later block leaves the earlier ones stored.
     */
    private boolean creaPreguntas(String textData, int idTest) {
        boolean ok=true;
        String[] bloques = textData.split("\n\n");
        numPreguntas = bloques.length;
        // opcionCorrecta keeps its value across iterations, but a question is inserted only when
        // its own block set it.
        String enunciado, opcionA, opcionB, opcionC, opcionD, opcionCorrecta="";

        Pregunta pregunta;

        for (int i = 0; i < numPreguntas; i++) {
            String[] campos=bloques[i].split("##");

            // Aseguramos que cada pregunta tiene su enunciado y cuatro opciones separados por dobles #
            if(campos.length != 5) {
                ok=false;
                break;
            }

            enunciado=campos[0];

            opcionA=campos[1];
            opcionB=campos[2];
            opcionC=campos[3];
            opcionD=campos[4];

            // Buscamos la opción marcada como correcta y le quitamos la marca
            boolean seMarcaComoCorrecta=false;
            // The else-if chain takes the first marked option in A to D order; validation has
            // already required exactly one mark.
            if(opcionA.contains("@@") && opcionA.charAt(0) == '@' && opcionA.charAt(1) == '@') {
                seMarcaComoCorrecta=true;
                // substring(2) drops the two-character marker, so "@@Madrid" is stored as "Madrid"
                // with correct letter "A".
                opcionA = opcionA.substring(2);
                opcionCorrecta="A";
            }
            else if(opcionB.contains("@@") && opcionB.charAt(0) == '@' && opcionB.charAt(1) == '@') {
                seMarcaComoCorrecta=true;
                opcionB = opcionB.substring(2);
                opcionCorrecta="B";
            }
            else if(opcionC.contains("@@") && opcionC.charAt(0) == '@' && opcionC.charAt(1) == '@') {
                seMarcaComoCorrecta=true;
                opcionC = opcionC.substring(2);
                opcionCorrecta="C";
            }
            else if(opcionD.contains("@@") && opcionD.charAt(0) == '@' && opcionD.charAt(1) == '@') {
                seMarcaComoCorrecta=true;
                opcionD = opcionD.substring(2);
                opcionCorrecta="D";
            }

            if(!seMarcaComoCorrecta) {
                ok = false;
                break;
            }
            else {
                pregunta = new Pregunta(idTest, enunciado, opcionA, opcionB, opcionC, opcionD, opcionCorrecta);
                BD_Test db = new BD_Test(this, Constantes.nombreBD, null, 1);
                db.insertarPregunta(pregunta.getIdTest(), pregunta.getEnunciado(), pregunta.getOpcionA(),pregunta.getOpcionB(),pregunta.getOpcionC(),pregunta.getOpcionD(),pregunta.getOpcionCorrecta());
            }
        } // Fin for preguntas
        return ok;
    }

    private void selectFile() {
        performFileSearch();
    }

    /**
     * The picked document comes back asynchronously in onActivityResult under READ_REQUEST_CODE.
     */
    public void performFileSearch() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

        // Filter to only show results that can be "opened", such as a
        // file (as opposed to a list of contacts or timezones)
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // Filter to show only text files.
        intent.setType("text/plain");

        startActivityForResult(intent, READ_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // A cancelled pick brings another result code, so the previous selection and label stay as
        // they were.
        if (requestCode == READ_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            uri = null;
            if (resultData != null) {
                uri = resultData.getData();
                textRutaArchivo.setTextColor(Color.BLUE);
                textRutaArchivo.setText(R.string.text_archivo_seleccionado);
                archivoDePreguntasSeleccionado = true;
            }
        }
    }

    private void compruebaPermisoAlmacenamiento() {
        // Asks only when the permission is not already granted; the answer goes to
        // onRequestPermissionsResult with the request code from Constantes.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},Constantes.REQUEST_CODE_PERMISO_READ_EXTERNAL_STORAGE);

        }
    }

    // Función de callback tras la llamada a ActivityCompat.requestPermissions de la función compruebaPermisoAlmacenamiento()
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // A grant, or a cancelled request with empty grantResults, needs no action here.
            case Constantes.REQUEST_CODE_PERMISO_READ_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                else if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // shouldShowRequestPermissionRationale decides whether the explanation dialog
                    // appears; when it returns false the denial is silent, and the file button
                    // later shows its missing-permission toast.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // Muestra explicación extra acerca del uso del permiso
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.titulo_dialogo_permiso_lectura);
                        builder.setMessage(R.string.mensaje_dialogo_permiso_lectura);
                        builder.setIcon(getApplicationInfo().icon);
                        builder.setPositiveButton(R.string.entendido_dialogo_permiso_lectura, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Accepting repeats the same request, so its answer comes back to
                                // this method again.
                                ActivityCompat.requestPermissions(EditTestActivity.this,
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                        Constantes.REQUEST_CODE_PERMISO_READ_EXTERNAL_STORAGE);
                            }
                        });
                        builder.setNegativeButton(R.string.denegar_dialogo_permiso_lectura, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.show();
                    }
                }
                return;
            }
        }
    }

    /**
     * Reads line by line, so "\r\n" and "\n" endings both become a single '\n', and the result
     * ends with '\n' unless the file is empty.
     */
    private String readTextFromUri(Uri uri) throws IOException {
        InputStream inputStream = getContentResolver().openInputStream(uri);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            stringBuilder.append(line);
            stringBuilder.append('\n');
        }
        inputStream.close();
        reader.close();
        return stringBuilder.toString();
    }
}
