package com.syvano.smarttest;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

/**
 * Flow: pick a text file, create the test (store the Test row, then its questions), then open it.
 * The create button stays disabled until a file is picked.
 */
public class CreateTestActivity extends AppCompatActivity{

    /**
     * This code is only used to recognise the picker's result in onActivityResult.
     */
    private static final int READ_REQUEST_CODE = 42;

    private EditText nombreTest;
    private EditText descripcionTest;
    private Spinner spinnerMal;
    private Spinner spinnerBlanco;
    private Button selectQuestionsFileButton;
    private Button createTestButton;
    private Button takeTestButton;
    private TextView textRutaArchivo;
    private TextView ayudaMal;
    private TextView ayudaBlanco;
    private TextView ayudaArchivoTxt;

    private int idTest;
    private String cadenaNombreTest;
    private Uri uri; // Ruta del archivo de texto seleccionado por el usuario.
    /**
     * archivoPreguntasCorrecto and creaPreguntas overwrite this. creaTest resets it to 0 when the
     * file fails validation.
     */
    private int numPreguntas = 0;

    private com.google.android.gms.ads.AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // This runs before the layout is set. The user's answer arrives later in
        // onRequestPermissionsResult.
        compruebaPermisoLectura(); // Siempre que se cree la actividad se comprueban los permisos.

        // Si la versión es free, mostramos el activity con anuncios. Si no, el layout de la versión pro.
        if (!MainActivity.isPro){
            setContentView(R.layout.activity_create_test);

            mAdView = (AdView) findViewById(R.id.adViewCreateTestActivity);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            setContentView(R.layout.activity_create_test_pro);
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
        // The ad is paused before super.onPause and destroyed before super.onDestroy, mirroring
        // the resume order.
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

    // ---------- Métodos Propios---------- //

    private void init(){
        // Establecemos todas las variables y relacionamos los componentes gráficos con los objetos asociados.
        cadenaNombreTest = "";

        nombreTest = (EditText) findViewById(R.id.textNombreTest);
        descripcionTest = (EditText) findViewById(R.id.textDescripcion);

        spinnerMal = (Spinner) findViewById(R.id.spinner_mal);
        /** Para llenar los valores del spinner para definir si en el test se restará por respuesta mal contestada y en caso de
         *  ser así, cuántas preguntas malas se restarán por cada pregunta acertada. */
        Integer[] opcionesMal = new Integer[] {0,1,2,3,4,5,6,7,8,9,10};
        ArrayAdapter<Integer> adaptadorMal =
                new ArrayAdapter<>(this, R.layout.spinner_item, opcionesMal);
        spinnerMal.setAdapter(adaptadorMal);

        spinnerBlanco = (Spinner) findViewById(R.id.spinner_blanco);
        /** Para llenar los valores del spinner para definir si en el test se restará por respuesta en blanco controlada y en caso de
         *  ser así, cuántas preguntas malas se restarán por cada pregunta acertada. */
        Integer[] opcionesBlanco = new Integer[] {0,1,2,3,4,5,6,7,8,9,10};
        ArrayAdapter<Integer> adaptadorBlanco =
                new ArrayAdapter<>(this, R.layout.spinner_item, opcionesBlanco);
        spinnerBlanco.setAdapter(adaptadorBlanco);

        selectQuestionsFileButton = (Button) findViewById(R.id.buttonSeleccionarArchivo);
        createTestButton = (Button) findViewById(R.id.buttonCrearTest);
        takeTestButton = (Button) findViewById(R.id.buttonHacerTest);

        ayudaMal = (TextView) findViewById(R.id.textViewAyudaSpinnerMal);
        ayudaBlanco = (TextView) findViewById(R.id.textViewAyudaSpinnerBlanco);
        ayudaArchivoTxt = (TextView) findViewById(R.id.textViewAyudaArchivoTxt);

        createTestButton.setEnabled(false);
        takeTestButton.setEnabled(false);

        textRutaArchivo = (TextView) findViewById(R.id.textRutaArchivo);
        // The text stays red until a file is picked, and onActivityResult then turns it blue.
        textRutaArchivo.setTextColor(Color.RED);

        eventosOnclickBotones();
    }

    private void eventosOnclickBotones(){
        // Ayuda sobre cómo funciona la elección de si saldrá una pregunta mala en caso de que haya resultado fallido.
        ayudaMal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogo1 = new AlertDialog.Builder(CreateTestActivity.this);
                dialogo1.setTitle(R.string.titulo_dialogo_ayuda_mal);
                dialogo1.setMessage(R.string.mensaje_dialogo_ayuda_mal);
                dialogo1.setIcon(getApplicationInfo().icon);
                dialogo1.setPositiveButton(R.string.aceptar_dialogo_ayuda_mal, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialogo1.show();
            }
        });

        // Ayuda sobre cómo funciona la elección de si saldrá una pregunta mala en caso de que se deje una respuesta en blanco.
        ayudaBlanco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogo2 = new AlertDialog.Builder(CreateTestActivity.this);
                dialogo2.setTitle(R.string.titulo_dialogo_ayuda_blanco);
                dialogo2.setMessage(R.string.mensaje_dialogo_ayuda_blanco);
                dialogo2.setIcon(getApplicationInfo().icon);
                dialogo2.setPositiveButton(R.string.aceptar_dialogo_ayuda_blanco, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialogo2.show();
            }
        });

        // Imagen de ayuda para abrir la actividad que muestra al usuario cuál es la estructura de un archivo de texto correcto.
        ayudaArchivoTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CreateTestActivity.this, InstructionsActivity.class);
                startActivity(intent);
            }
        });

        // Para elegir el archivo en el explorador de archivos.
        selectQuestionsFileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Primero comprobamos que el usuario ha dado permisos de lectura, en caso contrario no podemos mostrar el explorador de archivos.
                if (ContextCompat.checkSelfPermission(CreateTestActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    selectFile(); // En caso de tener permiso, mostramos el explorador.
                } else {
                    Toast.makeText(CreateTestActivity.this, R.string.mensaje_falta_permiso_almacenamiento, Toast.LENGTH_LONG).show();
                }
            }
        });

        createTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If reading fails, the error toast is shown and nothing is stored.
                String cadena = ""; // Le inicializamos para no dar error mas adelante.
                try {
                    cadena = readTextFromUri(uri);
                } catch (IOException e) {
                    e.printStackTrace();
                    // El programa no deberia entrar nunca aquí ya que solo habilitamos el botón crear una vez se haya seleccionado un archivo.
                    Toast.makeText(CreateTestActivity.this, R.string.mensaje_error_al_leer_archivo_de_texto, Toast.LENGTH_LONG).show();
                    return;
                }

                // Si es false se mostrará un mensaje de error indicando el error producido. Pero el test se puede volver a crear sin problemas.
                if (!generaTest(cadena)){
                    // Al salirnos en esta condición es que se habrá creado parcialmente el test, pero se habrán encontrado errores en su posterior creación
                    // así que habrá que eliminarlo de la base de datos.
                    BD_Test db = new BD_Test(CreateTestActivity.this, Constantes.nombreBD, null, 1);
                    // This runs when creaPreguntas fails after creaTest stored the test. Questions
                    // already inserted disappear with it only through the ON DELETE CASCADE on
                    // Preguntas.
                    db.eliminarTest(cadenaNombreTest);
                } else {
                    Toast.makeText(CreateTestActivity.this, R.string.mensaje_test_creado, Toast.LENGTH_LONG).show();
                    // Habilitamos el botón para poder hacer el test.
                    takeTestButton.setEnabled(true);
                    // Deshabilitamos el botón de crear y de seleccionar archivo de texto.
                    createTestButton.setEnabled(false);
                    // Disabling create and select keeps the same name from being inserted a second
                    // time from this screen.
                    selectQuestionsFileButton.setEnabled(false);
                }
            }
        });

        takeTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The test is handed over by name, not by idTest.
                intent.putExtra("nombre", cadenaNombreTest);
                intent.setClass(CreateTestActivity.this, PreTakeTestActivity.class);
                startActivity(intent);
            }
        });
    }

    private void selectFile(){
        performFileSearch(); // Si tenemos permisos, buscamos el archivo.
    }

    public void performFileSearch() {
        // Es una intent implícito.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

        // Filtramos el tipo de búsqueda. En este caso para que solo se muestre archivos de extensión .txt
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The filter is by MIME type, not by file extension.
        intent.setType("text/plain");

        startActivityForResult(intent, READ_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled pick leaves the earlier selection and button state unchanged.
        if (requestCode == READ_REQUEST_CODE && resultCode == RESULT_OK) {
            uri = null;
            // Con los datos del activity que se abre en performFileSearch() se comprueba la ruta del archivo seleccionado por el usuario.
            if (data != null) {
                uri = data.getData();
                // Una vez obtenida la ruta del archivo se muestra el nombre al usuario y se habilita el botón de crear.
                textRutaArchivo.setTextColor(Color.BLUE);
                textRutaArchivo.setText(R.string.text_archivo_seleccionado);

                createTestButton.setEnabled(true);
            }
        }
    }

    /** Con este método se lee el contenido del archivo seleccionado y se recoge en una cadena de texto. */
    private String readTextFromUri(Uri uri) throws IOException {
        // readLine strips \n, \r and \r\n, and each line is rejoined with '\n'. That makes CRLF
        // files split on "\n\n" like LF files.
        InputStream inputStream = getContentResolver().openInputStream(uri);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            // Example: "Q1##a##@@b##c##d\r\n\r\nQ2..." becomes "Q1##a##@@b##c##d\n\nQ2...", which
            // splits into two blocks.
            stringBuilder.append(line).append('\n');
        }
        inputStream.close();
        bufferedReader.close();
        return stringBuilder.toString();
    }

    /** Método que genera todo el test
     *      @param cadena: cadena con todas las líneas del archivo seleccionado.
     *      @return boolean if correct ? true : false
     */
    private boolean generaTest(String cadena){
        // Primero generamos nuestro objeto Test y lo creamos en la base de datos.
        if (!creaTest(cadena)){
            return false;
        }
        // Después generamos las preguntas (objetos Pregunta) y las creamos en la base de datos asociadas a nuestro test creado previamente.
        if (!creaPreguntas(cadena, idTest)){
            return false;
        }
        return true;
    }

    /** Método que compruebe si el archivo el archivo tiene algún error en las preguntas. Por ejemplo que contenga más de una respuesta acertada.
     *      @param cadena: cadena con todas las líneas del archivo seleccionado.
     *      @return boolean if correct ? true : false
     *
     *  Nos interesa hacer este método mediante una cadena de caracteres ya que si lo hiciéramos mediante un InputStream se recorrería el archivo solo una vez y más adelante
     *  en el caso de que el archivo sea correcto tendríamos que volverlo a recorrer para ir leyendo las preguntas.
     */
    private boolean archivoPreguntasCorrecto(String cadena){
        // Primero angrupamos en un array todas las preguntas.
        String[] listaPreguntas = cadena.split("\n\n");
        // Contamos cuántas preguntas hay.
        numPreguntas = listaPreguntas.length;
        // Ahora vamos pregunta por pregunta, opción por opción.
        for (int i = 0; i < numPreguntas; i++) {
            // "##" has no regex meta-characters, so split treats it literally. An option
            // containing "##" gives more than five parts. An empty last option such as
            // "Q##a##b##c##" gives four parts, because trailing empties are dropped.
            String[] pregunta = listaPreguntas[i].split("##");

            // Comprobamos que cada pregunta tenga un formato correcto. <enunciado>##<opcionA>##<opcionB>##<opcionC>##<opcionD>
            if (pregunta.length != 5){
                AlertDialog.Builder dialogoError = new AlertDialog.Builder(CreateTestActivity.this);
                dialogoError.setTitle(R.string.titulo_dialogo_error_archivo_texto);
                // The block number shown is 1-based: i = 0 reports question 1.
                dialogoError.setMessage(getString(R.string.mensaje_dialogo_error_archivo_texto) + " " + Integer.toString(i+1));
                dialogoError.setIcon(getApplicationInfo().icon);

                dialogoError.setPositiveButton(R.string.aceptar_dialogo_error_archivo_texto, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                dialogoError.show();
                // Validation stops at the first bad block. creaTest still inserts the test, with
                // numPreguntas set to 0.
                return false;
            }

            // Recorremos las cuatro opciones y compruebamos si están marcadas como correctas.
            String a = pregunta[1];
            String b = pregunta[2];
            String c = pregunta[3];
            String d = pregunta[4];

            // Cada vez que se detecte una opción correcta se incrementará el contador a 1.
            // Al terminar el recorrido este contador no puede contener un valor diferente de 1 ya que no pueden tener más de una solución ni cero.

            int contadorSolucionesCorrectas = 0;

            // contains("@@") short-circuits first, and a match means length is at least 2, so
            // charAt(1) cannot throw on a short or empty option. "@@" found later in the text does
            // not count.
            if (a.contains("@@") && a.charAt(0) == '@' && a.charAt(1) == '@'){
                contadorSolucionesCorrectas++; // Se encontró una opción correcta.
            }

            if (b.contains("@@") && b.charAt(0) == '@' && b.charAt(1) == '@'){
                contadorSolucionesCorrectas++;
            }

            if (c.contains("@@") && c.charAt(0) == '@' && c.charAt(1) == '@'){
                contadorSolucionesCorrectas++;
            }

            if (d.contains("@@") && d.charAt(0) == '@' && d.charAt(1) == '@'){
                contadorSolucionesCorrectas++;
            }

            // Exactly one option may carry the "@@" prefix. Zero or several marked options reject
            // the file.
            if (contadorSolucionesCorrectas != 1){
                AlertDialog.Builder dialogoError = new AlertDialog.Builder(CreateTestActivity.this);
                dialogoError.setTitle(R.string.titulo_dialogo_error_archivo_texto);
                dialogoError.setMessage(getString(R.string.mensaje_dialogo_error_archivo_texto) + " " + Integer.toString(i+1));
                dialogoError.setIcon(getApplicationInfo().icon);

                dialogoError.setPositiveButton(R.string.aceptar_dialogo_error_archivo_texto, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                dialogoError.show();
                return false;
            }

        }
        return true;
    }

    /** Método para crear un test en la base de datos.
     *  Se muestra un mensaje en forma de Toast si ya hay un test con el mismo nombre o se ha dejado en blanco.
     *      @param cadena: cadena con todas las líneas del archivo seleccionado.
     *      @return boolean if correct ? true : false
     */
    private boolean creaTest(String cadena){
        String nombre = nombreTest.getText().toString();
        // No se permite registrar un test con nombre en blanco o repetido.
        if (nombre == null || nombre.equals("")){
            Toast.makeText(this, R.string.mensaje_nombre_en_blanco, Toast.LENGTH_LONG).show();
            return false;
        }
        String descripcion = descripcionTest.getText().toString();
        int fallosResta = Integer.parseInt(spinnerMal.getSelectedItem().toString());
        int blancoResta = Integer.parseInt(spinnerBlanco.getSelectedItem().toString());

        // Primero comprobamos que en el archivo seleccionado por el usuario no hay ningún error respecto a la estructura de las preguntas.
        if (!archivoPreguntasCorrecto(cadena)){
            // An invalid file does not stop the insert below. The test is stored with 0 questions,
            // and the caller deletes it after creaPreguntas rejects the same text.
            numPreguntas = 0;
        }

        // Ahora ya podemos crear nuestro objeto Test y guardarlo en la base de datos.
        BD_Test db = new BD_Test(this, Constantes.nombreBD, null, 1);
        // Primero comprobamos que no exista ya un test con ese mismo nombre
        if (!db.existeTest(nombre)){
            // Si no hay ninguna test con ancho mismo nombre lo creamos
            Test test = new Test(nombre,descripcion,numPreguntas, fallosResta, blancoResta); // Creamos el test.
            db.insertarTest(test.getNombre(), test.getDescripcion(), test.getNumPreguntas(), test.getNumFallosResta(), test.getNumBlancasResta()); // Lo insertamos en la BD.

            // Guardamos la id del test para consultas posteriores relacionadas con el mismo.
            idTest = db.obtenerIdTest(nombre);
            // cadenaNombreTest is only set here, after a successful insert. The delete and "take
            // test" handlers rely on it.
            cadenaNombreTest = nombre;
        } else {
            Toast.makeText(this, this.getString(R.string.mensaje_nombre_duplicado) + " " + nombre + ".", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /** Método para crear las preguntas correspondientes a un test y guardarlas en la base de datos.
     *      @param cadena: cadena con todas las líneas del archivo seleccionado.
     *      @param idTest: identificador del test asociado a la pregunta.
     *      @return boolean if correct ? true : false
     */
    private boolean creaPreguntas(String cadena, int idTest){
        // Volvemos a agrupar todas las cadenas en el array.
        String[] listaPreguntas = cadena.split("\n\n");
        // Volvemos a contar el número de preguntas.
        numPreguntas = listaPreguntas.length;

        // This is not reset for each question. The single-match check below guarantees it was
        // assigned in the current iteration before use.
        String opcionCorrecta = "";

        // Volvemos a recorrer todo el archivo seleccionado pero ahora obtando las diferentes partes que contiene cada pregunta.
        for (int i = 0; i < numPreguntas; i++) {
            String[] pregunta = listaPreguntas[i].split("##");

            // Por si acaso comprobamos que cada pregunta tenga un formato correcto. <enunciado>##<opcionA>##<opcionB>##<opcionC>##<opcionD>
            if (pregunta.length != 5){
                return false;
            }

            String enunciado = pregunta[0];
            String a = pregunta[1];
            String b = pregunta[2];
            String c = pregunta[3];
            String d = pregunta[4];

            // Recorremos las cuatro opciones y compruebamos si están marcadas como correctas.
            // Cada vez que se detecte una opción correcta se incrementará el contador a 1.
            // Al terminar el recorrido este contador no puede contener un valor diferente de 1 ya que no pueden tener más de una solución ni cero.

            int contadorSolucionesCorrectas = 0;

            if (a.contains("@@") && a.charAt(0) == '@' && a.charAt(1) == '@'){
                // The marker is stripped before storing: "@@Paris" becomes "Paris".
                a = a.substring(2); // Una vez detectado el "@@" en la opción correcta se elimina de la misma.
                opcionCorrecta = "A";
                contadorSolucionesCorrectas++; // Se encontró una opción correcta.
            }
            if (b.contains("@@") && b.charAt(0) == '@' && b.charAt(1) == '@'){
                b = b.substring(2);
                opcionCorrecta = "B";
                contadorSolucionesCorrectas++;
            }
            if (c.contains("@@") && c.charAt(0) == '@' && c.charAt(1) == '@'){
                c = c.substring(2);
                opcionCorrecta = "C";
                contadorSolucionesCorrectas++;
            }
            if (d.contains("@@") && d.charAt(0) == '@' && d.charAt(1) == '@'){
                d = d.substring(2);
                opcionCorrecta = "D";
                contadorSolucionesCorrectas++;
            }

            if (contadorSolucionesCorrectas != 1){
                return false;
            }

            Pregunta preg = new Pregunta(idTest, enunciado, a, b, c, d, opcionCorrecta);

            BD_Test bd = new BD_Test(this, Constantes.nombreBD, null, 1);
            // Questions are inserted one at a time, so a bad block k leaves questions 1 to k-1
            // stored until the caller deletes the test.
            bd.insertarPregunta(preg.getIdTest(), preg.getEnunciado(), preg.getOpcionA(), preg.getOpcionB(), preg.getOpcionC(), preg.getOpcionD(), preg.getOpcionCorrecta());
        }
        return true;
    }

    /**
     * The permission is requested only when it is not already granted. The result is handled in
     * onRequestPermissionsResult.
     */
    private void compruebaPermisoLectura() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, Constantes.REQUEST_CODE_PERMISO_READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only the read-permission code is handled here. Other codes fall through with no
            // action.
            case Constantes.REQUEST_CODE_PERMISO_READ_EXTERNAL_STORAGE: {
                // Si el permiso fue denegado y se puede explicar al usuario, se le muestra el motivo y se vuelve a pedir.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED){
                    // The rationale is only offered while the system still allows asking again.
                    // After "don't ask again" nothing is shown, and the select button's Toast is
                    // the only feedback.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)){

                        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
                        dialogo1.setTitle(R.string.titulo_dialogo_permiso_lectura);
                        dialogo1.setMessage(R.string.mensaje_dialogo_permiso_lectura);
                        dialogo1.setIcon(this.getApplicationInfo().icon);

                        dialogo1.setPositiveButton(R.string.entendido_dialogo_permiso_lectura, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Asking again brings the answer back into this same method.
                                ActivityCompat.requestPermissions(CreateTestActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, Constantes.REQUEST_CODE_PERMISO_READ_EXTERNAL_STORAGE);
                            }
                        });
                        dialogo1.setNegativeButton(R.string.denegar_dialogo_permiso_lectura, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        dialogo1.show();
                    }
                }
            }
        }
    }

}
