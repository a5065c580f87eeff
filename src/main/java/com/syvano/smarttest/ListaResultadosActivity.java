/*
 * Shows the stored results of one test as a list and lets the user delete a result or open its
 * solution. init reads the test name and the caller flag from the intent extras. inflaList then
 * loads the test's results from BD_Test into EntradaListaResultados rows, and the adapter's
 * onEntrada fills each row, using mostrarTiempo for the time and calcularBienFinal for the
 * penalized score. A tap or long press on a row opens the context menu, and onContextItemSelected
 * uses the row's date-time text as the key to find the result. Both menu actions finish this
 * activity and start another, so the list is rebuilt from the database rather than updated in
 * place.
 */
package com.syvano.smarttest;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class ListaResultadosActivity extends AppCompatActivity {

    /**
     * Milliseconds per hour, minute and second, used by mostrarTiempo to split a duration.
     */
    private static final int HORAS_MILISEGUNDOS = 3600000;
    private static final int MINUTOS_MILISEGUNDOS = 60000;
    private static final int SEGUNDOS_MILISEGUNDOS = 1000;

    private String nombreTest;
    private ListView lista;
    /**
     * Created when the activity instance is built, with the activity as context. Every query in
     * this class goes through it, including one obtenerTest call each time a row's score is drawn.
     */
    BD_Test db = new BD_Test(this, Constantes.nombreBD, null, 1);
    /**
     * Holds the time of the row being drawn. onEntrada sets it just before mostrarTiempo reads it,
     * so those two calls must stay in that order.
     */
    private long tiempo;
    /**
     * True only when the caller passed llamadaDesdeVerSolucion. Bundle.getBoolean gives false when
     * the extra is absent, as when this activity restarts itself after a deletion.
     */
    private boolean llamadaDesdeVerSolucion = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_resultados);

        init();
    }


    private void init(){
        // Obtenemos los datos enviados desde la actividad anterior
        Bundle extras = getIntent().getExtras();
        // The extras must be non-null: the caller has to send at least the test name under
        // "nombre", or getExtras returns null here.
        nombreTest = extras.getString("nombre");
        llamadaDesdeVerSolucion = extras.getBoolean("llamadaDesdeVerSolucion");
        setTitle(getResources().getText(R.string.texto_resultado) + " " + nombreTest);

        lista = (ListView)findViewById(R.id.listViewListado);

        // Incluir menú contextual
        registerForContextMenu(lista);

        //Cargar resultados
        inflaList(lista, "");

        //Evento onItemClick para abrir el menú contextual de la ListView
        eventosOnClickBotones();
    }

    /**
     * A plain tap opens the same context menu that registerForContextMenu gives on a long press,
     * so both gestures reach onContextItemSelected.
     */
    private void eventosOnClickBotones(){
        //Abre el menú contextual de la ListView al pulsar sobre él
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Abrir menú contextual
                openContextMenu(view);
            }
        });
    }

    /**
     * Builds a new adapter from scratch. It looks up the test id by name, copies each Resultado
     * into an EntradaListaResultados and binds the rows through onEntrada, keeping the order that
     * obtenerResultadosTest returns.
     */
    private void inflaList(ListView lista, String s){

        ArrayList<EntradaListaResultados> entradas = new ArrayList<>();
        for (Resultado resultado : db.obtenerResultadosTest(db.obtenerIdTest(nombreTest))) {
            entradas.add(new EntradaListaResultados(
                    resultado.getBien(),
                    resultado.getMal(),
                    resultado.getBlanco(),
                    resultado.getNota(),
                    resultado.getTiempo(),
                    resultado.getFechaHora(),
                    resultado.getNumPreguntas()));
        }

        AdaptadorListaResultados adaptador;
        adaptador = new AdaptadorListaResultados(this, R.layout.entrada_lista_resultados, entradas) {
            @Override
            public void onEntrada(Object entidad, View view) {
                // Called for each row as it is drawn. Most views are null-checked, so a layout
                // lacking one of those fields simply leaves it blank.
                if (entidad != null) {
                    // Número de preguntas del test
                    TextView textViewPreguntas = (TextView)view.findViewById(R.id.textViewNumPreguntasLista);
                    if (textViewPreguntas != null)
                        textViewPreguntas.setText(String.valueOf(((EntradaListaResultados) entidad).getNumPreguntas()));

                    // Asignar numeros de aciertos (bien), fallos (mal) y en blanco
                    TextView textViewBien = (TextView)view.findViewById(R.id.textViewBienLista);
                    if (textViewBien != null)
                        textViewBien.setText(String.valueOf(((EntradaListaResultados) entidad).getBien()));

                    TextView textViewMal = (TextView)view.findViewById(R.id.textViewMalLista);
                    if (textViewMal != null)
                        textViewMal.setText(String.valueOf(((EntradaListaResultados) entidad).getMal()));

                    TextView textViewBlanco = (TextView)view.findViewById(R.id.textViewBlancoLista);
                    if (textViewBlanco != null)
                        textViewBlanco.setText(String.valueOf(((EntradaListaResultados) entidad).getBlanco()));

                    // Stores this row's time in the shared field right before mostrarTiempo
                    // formats it into the same row view.
                    tiempo = ((EntradaListaResultados)entidad).getTiempo();
                    mostrarTiempo(view);

                    //Aquí se mostrarán los resultados en texto para mostrar al usuario si ha suspendido o aprobado
                    ImageView imageViewNota = (ImageView)view.findViewById(R.id.imageViewNotaLista);

                    TextView textViewTextoNota = (TextView)view.findViewById(R.id.textViewTextoNotaLista);
                    TextView textViewNota1 = (TextView)view.findViewById(R.id.textViewNota1Lista);
                    TextView textViewNota2 = (TextView)view.findViewById(R.id.textViewNota2Lista);
                    textViewNota2.setText(String.valueOf(((EntradaListaResultados)entidad).getNota()));
                    // A grade below 5 marks the row as failed, with the fail icon and red labels.
                    // A grade of 5 or more, including exactly 5, counts as passed and turns them
                    // green.
                    if (((EntradaListaResultados)entidad).getNota() < 5){ //SUSPENDIDO
                        if (imageViewNota != null)
                            imageViewNota.setImageResource(R.drawable.ic_failed);
                        if (textViewTextoNota != null)
                            textViewTextoNota.setText(R.string.texto_suspenso);
                        if (textViewNota1 != null)
                            textViewNota1.setBackgroundColor(Color.RED);
                        if (textViewNota2 != null)
                            textViewNota2.setBackgroundColor(Color.RED);
                    }else { //APROBADO
                        if (imageViewNota != null)
                            imageViewNota.setImageResource(R.drawable.ic_passed);
                        if (textViewTextoNota != null)
                            textViewTextoNota.setText(R.string.texto_aprobado);
                        if (textViewNota1 != null)
                            textViewNota1.setBackgroundColor(Color.GREEN);
                        if (textViewNota2 != null)
                            textViewNota2.setBackgroundColor(Color.GREEN);
                    }
                    // Shows the penalized score over the question count. For example, 7 right, 5
                    // wrong and 3 blank, with one point lost per 3 wrong and no blank penalty,
                    // shows 6/15.
                    if (textViewNota1 != null)
                        textViewNota1.setText(String.valueOf(calcularBienFinal(((EntradaListaResultados)entidad).getBien(),
                                ((EntradaListaResultados)entidad).getMal(),
                                ((EntradaListaResultados)entidad).getBlanco())) + "/" + String.valueOf(((EntradaListaResultados)entidad).getNumPreguntas()));
                    // Fecha y hora del resultado
                    TextView textViewFechaHora = (TextView)view.findViewById(R.id.textViewFechaHoraLista);
                    if (textViewFechaHora != null)
                        textViewFechaHora.setText(((EntradaListaResultados)entidad).getFechaHora());

                }
            }
        };
        lista.setAdapter(adaptador);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_contextual_lista_resultados, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Gets the data of the element on which is opened the context menu
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        // The date-time text shown in the row is the only value passed on. Results are identified
        // by it alone, so it is expected to be unique per result.
        TextView textViewFechaHora = (TextView) info.targetView.findViewById(R.id.textViewFechaHoraLista);
        switch (item.getItemId()) {
            case R.id.eliminar_resultado:
                opcionEliminarResultado(textViewFechaHora.getText().toString());
                return true;
            case R.id.ver_solucion:
                opcionVerSolucion(textViewFechaHora.getText().toString());
                return true;
        }
        // Any other menu item falls back to the default handling.
        return super.onContextItemSelected(item);
    }

    /**
     * Finishes this screen, then starts the solution view with the result id, the test name and
     * that result's question count. The id is found from the date-time text, and the count comes
     * from the matching Resultado.
     */
    private void opcionVerSolucion(String fechaHora) {
        int idResultado = db.obtenerIdResultado(fechaHora);
        Resultado resultado = db.obtenerResultado(idResultado);
        finish();
        Intent intent = new Intent();
        intent.putExtra("idResultado", idResultado);
        intent.putExtra("nombreTest", nombreTest);
        intent.putExtra("numPreguntas", resultado.getNumPreguntas());
        intent.setClass(this, VerSolucionDesdeListaResultadosActivity.class);
        startActivity(intent);
    }

    /**
     * Deletes by date-time text, then replaces this activity. If the test still has results, a
     * fresh copy of this screen is started with the same name, so the list is rebuilt. If none are
     * left, it goes to MainActivity. The restarted copy gets no llamadaDesdeVerSolucion extra.
     */
    private void opcionEliminarResultado(String fechaHora) {
        db.eliminarResultado(fechaHora);
        
        Toast.makeText(this, R.string.texto_resultado_eliminado, Toast.LENGTH_LONG).show();
        finish();
        Intent intent = new Intent();
        intent.putExtra("nombre", nombreTest);
        if (db.contarResultadosTest(nombreTest) != 0)
            intent.setClass(this, ListaResultadosActivity.class);
        else
            intent.setClass(this, MainActivity.class);
        startActivity(intent);
    }

    private void mostrarTiempo(View view) {
        TextView textViewHoras = (TextView)view.findViewById(R.id.textViewHorasLista);
        TextView textViewMinutos = (TextView)view.findViewById(R.id.textViewMinutosLista);
        TextView textViewSegundos = (TextView)view.findViewById(R.id.textViewSegundosLista);
        // Negates tiempo before splitting it. A stored -3725000 becomes 3725000 ms: that is 1
        // hour, the 125000 ms left give 2 minutes, and the 5000 ms after that give 5 seconds. The
        // int cast limits the duration to about 596 hours.
        int horas = (int)-tiempo/HORAS_MILISEGUNDOS;
        int minutos = ((int)-tiempo%HORAS_MILISEGUNDOS)/MINUTOS_MILISEGUNDOS;
        int segundos = (((int)-tiempo%HORAS_MILISEGUNDOS)%MINUTOS_MILISEGUNDOS/SEGUNDOS_MILISEGUNDOS);

        // Each value below 10 gets a leading zero, so the example above shows 01:02:05. Hours of
        // 100 or more print all their digits.
        if (horas < 10){
            if (textViewHoras != null)
                textViewHoras.setText("0" + String.valueOf(horas));
        }
        else{
            if (textViewHoras != null)
                textViewHoras.setText(String.valueOf(horas));
        }

        if (minutos < 10){
            if (textViewMinutos != null)
                textViewMinutos.setText("0" + String.valueOf(minutos));
        }
        else{
            if (textViewMinutos != null)
                textViewMinutos.setText(String.valueOf(minutos));
        }

        if (segundos < 10){
            if (textViewSegundos != null)
                textViewSegundos.setText("0" + String.valueOf(segundos));
        }
        else{
            if (textViewSegundos != null)
                textViewSegundos.setText(String.valueOf(segundos));
        }
    }

    /**
     * Subtracts one correct answer for every full group of numMal wrong answers and of numBlancas
     * blank answers. A setting of 0 means that kind is not penalized, and the branches keep 0 from
     * ever being a divisor. The divisions are between ints, so leftovers are dropped: 5 wrong with
     * numMal 3 costs 1, not 1.67. The result can fall below zero, as with 0 right and 6 wrong at
     * numMal 3, which gives -2.
     */
    private int calcularBienFinal(int bien, int mal, int blanco){
        Test test = db.obtenerTest(nombreTest);
        float bienFinal;
        int numBlancas = test.getNumBlancasResta(), numMal = test.getNumFallosResta();

        if (numBlancas == 0 || numMal == 0){ //Caso no se resten fallos o blancas
            if (numBlancas == 0 && numMal == 0)
                bienFinal = bien;
            else{
                if (numBlancas == 0)
                    bienFinal = bien - (mal / numMal);
                else{ // numMal == 0
                    bienFinal = bien - (blanco / numBlancas);
                }
            }
        } else{ //Caso se resten respuestas en blanco y malas
            // With both penalties active, 10 right, 4 wrong and 5 blank, at numMal 2 and
            // numBlancas 5, gives 10 - 2 - 1 = 7.
            bienFinal = bien - (mal / numMal) - (blanco / numBlancas);
        }

        return (int)bienFinal;
    }

    /**
     * Método para volver al menú principal directamente sin tener que usar la barra de navegación.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent intent;
        // When llamadaDesdeVerSolucion is set, Back first starts MainActivity with
        // FLAG_ACTIVITY_CLEAR_TOP, removing the activities above it. super.onKeyDown still runs
        // afterwards for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (llamadaDesdeVerSolucion){
                intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); /** Flag para volver a MainActivity limpiando las actividades superiores */
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
