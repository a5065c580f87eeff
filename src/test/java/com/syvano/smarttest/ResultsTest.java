/*
 * Checks the screen that lists a test's saved results, and the solution view opened from it, by
 * driving the real activities under Robolectric against the shared db. Each test first stores a
 * test and its results. It does this either by taking and saving the test through the screens with
 * takeAndSave, or by inserting rows directly. It then opens the list and reads row texts, colours
 * and icons. Screen changes are followed through the intent each activity starts, so each step
 * needs the previous screen to have started the next one.
 */
package com.syvano.smarttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

/** The results list of a test and the solutions saved with its results. */
public class ResultsTest extends AppTestBase {

    /** Takes the test from its pre-test screen with the given answers and saves the result. */
    private static void takeAndSave(String nombre, String respuestas) {
        // Each character of respuestas picks the option for one question in turn, and a space
        // leaves it blank. In the tests stored here, A is the right option and B a wrong one.
        PreTakeTestActivity pre = preTake(nombre);
        pre.findViewById(R.id.buttonHacerTest).performClick();
        TakeTestActivity take = follow(pre, TakeTestActivity.class);
        answer(take, respuestas);
        grade(take).findViewById(R.id.buttonGuardarResultado).performClick();
        // Runs the main looper five seconds on, so that anything the save posted to the main
        // thread has run before the caller goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /**
     * Opens the results of the test in the given row of the main list through its context menu,
     * then follows the activity that menu started.
     */
    private static ListaResultadosActivity openResults(int row) {
        MainActivity main = startMain();
        chooseContextMenu((ListView) main.findViewById(R.id.listViewListado), row, R.id.resultados_test);
        return follow(main, ListaResultadosActivity.class);
    }

    /**
     * Class name of the activity this screen last asked to start. It throws a NullPointerException
     * if the screen started none.
     */
    private static String nextStarted(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @org.junit.Test
    public void listShowsEachSavedResultOfTheTest() {
        // Three questions, with one point lost per wrong answer and no blank penalty. AAB gives 2
        // right and 1 wrong, so 2 - 1 = 1 point: 1/3 and a grade of 1/3 x 10 = 3.333, which fails.
        // AAA gives 3/3 and 10.0, which passes.
        storeTest(db, "Propio", 3, 1, 0);
        takeAndSave("Propio", "AAB");
        takeAndSave("Propio", "AAA");
        ListaResultadosActivity lista = openResults(0);

        assertEquals(lista.getString(R.string.texto_resultado) + " Propio", lista.getTitle().toString());
        ListView list = lista.findViewById(R.id.listViewListado);
        assertEquals(Arrays.asList("3", "3"), rowTexts(list, R.id.textViewNumPreguntasLista));
        assertEquals(Arrays.asList("2", "3"), rowTexts(list, R.id.textViewBienLista));
        assertEquals(Arrays.asList("1", "0"), rowTexts(list, R.id.textViewMalLista));
        assertEquals(Arrays.asList("0", "0"), rowTexts(list, R.id.textViewBlancoLista));
        assertEquals(Arrays.asList("3.333", "10.0"), rowTexts(list, R.id.textViewNota2Lista));
        assertEquals(Arrays.asList("1/3", "3/3"), rowTexts(list, R.id.textViewNota1Lista));
        assertEquals(Arrays.asList(lista.getString(R.string.texto_suspenso), lista.getString(R.string.texto_aprobado)),
                rowTexts(list, R.id.textViewTextoNotaLista));
        // Rows follow the order the database returns results in, so row 1 is the second save, the
        // AAA attempt.
        assertEquals(db.obtenerResultadosTest(db.obtenerIdTest("Propio")).get(1).getFechaHora(),
                rowTexts(list, R.id.textViewFechaHoraLista).get(1));
        // Row 1 is the passed attempt, so it gets the passed icon and a green points background.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(R.drawable.ic_passed, shadowOf(((ImageView) row.findViewById(R.id.imageViewNotaLista)).getDrawable()).getCreatedFromResId());
        assertEquals(Color.GREEN, ((ColorDrawable) row.findViewById(R.id.textViewNota1Lista).getBackground()).getColor());
    }

    @org.junit.Test
    public void savedSolutionShowsThatResultsOwnAnswers() throws Exception {
        // No penalties here. The first result, AAB, has questions 1 and 2 right and question 3
        // wrong. The second, A A, leaves question 2 blank, so seeing question 2 right shows the
        // screen reads row 0's own saved answers.
        storeTest(db, "Propio", 3, 0, 0);
        takeAndSave("Propio", "AAB");
        takeAndSave("Propio", "A A");
        ListaResultadosActivity lista = openResults(0);
        chooseContextMenu((ListView) lista.findViewById(R.id.listViewListado), 0, R.id.ver_solucion);
        ActivityController<VerSolucionDesdeListaResultadosActivity> pantalla = open(lista, VerSolucionDesdeListaResultadosActivity.class);
        VerSolucionDesdeListaResultadosActivity solucion = pantalla.get();

        assertEquals("Propio", solucion.getTitle().toString());
        assertEquals("3", text(solucion, R.id.textViewTotal));
        assertEquals("Pregunta 1", text(solucion, R.id.textViewEnunciadoPregunta));
        assertEquals(solucion.getString(R.string.texto_respuesta_bien), text(solucion, R.id.textViewResultadoPregunta));
        solucion.findViewById(R.id.buttonSiguiente).performClick();
        assertEquals(solucion.getString(R.string.texto_respuesta_bien), text(solucion, R.id.textViewResultadoPregunta));
        solucion.findViewById(R.id.buttonSiguiente).performClick();
        // Question 3 was answered B, so the chosen wrong option turns red and the right option A
        // turns green.
        assertEquals("mal 3B", text(solucion, R.id.textViewOpcionB));
        assertEquals(solucion.getString(R.string.texto_respuesta_mal), text(solucion, R.id.textViewResultadoPregunta));
        assertEquals(solucion.getColor(android.R.color.holo_red_light),
                ((ColorDrawable) solucion.findViewById(R.id.textViewOpcionB).getBackground()).getColor());
        assertEquals(solucion.getColor(android.R.color.holo_green_light),
                ((ColorDrawable) solucion.findViewById(R.id.textViewOpcionA).getBackground()).getColor());

        // Back is held by a confirmation dialog whose negative button keeps the screen. The
        // abandon button's positive choice returns to the results list, which still has both rows.
        pressBackAndStay(solucion);
        press(shownDialog(), DialogInterface.BUTTON_NEGATIVE);
        solucion.findViewById(R.id.buttonAbandonar).performClick();
        press(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        ListaResultadosActivity vuelta = follow(solucion, ListaResultadosActivity.class);
        assertEquals(2, ((ListView) vuelta.findViewById(R.id.listViewListado)).getAdapter().getCount());
        vuelta.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), nextStarted(vuelta));
        closeAndCheckBlinkingStops(pantalla);
    }

    @org.junit.Test
    public void rowPointsFollowTheTestsPenaltiesAndTimeIsShownAsHoursMinutesSeconds() {
        // { wrong answers per point, blank answers per point, points } for 6 right, 4 wrong, 3 blank
        Object[][] casos = {{0, 0, "6/13"}, {2, 0, "4/13"}, {0, 3, "5/13"}, {3, 2, "4/13"}};
        // Every case has 6 right, 4 wrong and 3 blank out of 13, and only whole groups cost a
        // point. With {3, 2}, 4/3 = 1 and 3/2 = 1 are lost, so 6 - 2 = 4. With {2, 0}, 4/2 = 2 are
        // lost, giving 4.
        for (Object[] caso : casos) {
            String nombre = "Penal " + caso[0] + caso[1];
            db.insertarTest(nombre, "", 13, (Integer) caso[0], (Integer) caso[1]);
            // The stored time of -3725000 ms has a magnitude of 3725 s = 1 h 2 min 5 s, shown as
            // 01, 02 and 05. The stored grade of 4.615 is not checked.
            db.insertarResultado(db.obtenerIdTest(nombre), 6, 4, 3, 4.615f, "1/1/26 10:00", -3725000, 13);
            ListaResultadosActivity lista = Robolectric.buildActivity(ListaResultadosActivity.class,
                    new Intent().putExtra("nombre", nombre)).setup().get();
            ListView list = lista.findViewById(R.id.listViewListado);
            assertEquals(nombre, caso[2], rowTexts(list, R.id.textViewNota1Lista).get(0));
            assertEquals(Arrays.asList("01"), rowTexts(list, R.id.textViewHorasLista));
            assertEquals(Arrays.asList("02"), rowTexts(list, R.id.textViewMinutosLista));
            assertEquals(Arrays.asList("05"), rowTexts(list, R.id.textViewSegundosLista));
        }
    }

    @org.junit.Test
    public void deletingResultsReloadsTheListUntilNoneAreLeft() {
        // Two results, and only the first has a solution row, so deleting row 0 must also remove
        // that solution.
        storeTest(db, "Propio", 2, 0, 0);
        int id = db.obtenerIdTest("Propio");
        db.insertarResultado(id, 2, 0, 0, 10f, "1/1/26 10:00", -1000, 2);
        db.insertarSolucion(id, db.obtenerIdUltimoResultado(), "[]", "[]");
        db.insertarResultado(id, 0, 2, 0, 0f, "2/1/26 10:00", -1000, 2);
        ListaResultadosActivity lista = openResults(0);

        // Deleting a result while others remain finishes the list and starts a fresh one. That is
        // why the reference is replaced with the new screen before the next step.
        chooseContextMenu((ListView) lista.findViewById(R.id.listViewListado), 0, R.id.eliminar_resultado);
        assertEquals(lista.getString(R.string.texto_resultado_eliminado), toast());
        assertEquals(1, db.contarResultadosTest("Propio"));
        assertEquals(0, count(db, "Soluciones"));
        assertTrue(lista.isFinishing());
        lista = follow(lista, ListaResultadosActivity.class);
        assertEquals(Arrays.asList("2/1/26 10:00"), rowTexts((ListView) lista.findViewById(R.id.listViewListado), R.id.textViewFechaHoraLista));

        // Deleting the last result leaves nothing to list, so the screen starts the main screen
        // instead.
        chooseContextMenu((ListView) lista.findViewById(R.id.listViewListado), 0, R.id.eliminar_resultado);
        assertEquals(0, db.contarResultadosTest("Propio"));
        assertEquals(MainActivity.class.getName(), nextStarted(lista));
    }

    @org.junit.Test
    public void aTestWithoutResultsShowsTheNoResultsToast() {
        // Row 0 of the main list is Example test 1, which has no results yet. Asking for its
        // results only shows a toast and starts nothing.
        MainActivity main = startMain();
        chooseContextMenu((ListView) main.findViewById(R.id.listViewListado), 0, R.id.resultados_test);
        assertEquals(main.getString(R.string.texto_sin_resultados), toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        int id = db.obtenerIdTest("Example test 1");
        // Once the test has a result, the pre-test screen enables its results button, which opens
        // the list.
        db.insertarResultado(id, 5, 5, 0, 5f, "1/1/26 10:00", -1000, 10);
        PreTakeTestActivity pre = preTake("Example test 1");
        assertTrue(pre.findViewById(R.id.buttonVerResultados).isEnabled());
        pre.findViewById(R.id.buttonVerResultados).performClick();
        follow(pre, ListaResultadosActivity.class);
    }
}
