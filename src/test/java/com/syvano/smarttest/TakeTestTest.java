/*
 * Exercises the pre-test screen, taking a test, its grading, saving the result and viewing the
 * saved solution, all as real activities under Robolectric over the shared db. Most tests store a
 * test with storeTest, then move from the pre-test screen to the take screen and on to the result
 * screen by following the intents each one starts. They then read back texts, colours and database
 * rows. Answer strings give one character per question: A for the right option, B for a wrong one
 * and a space for blank. The worked grades below rely on this.
 */
package com.syvano.smarttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The pre-test screen, taking and grading a test, saving the result and its solution. */
public class TakeTestTest extends AppTestBase {

    /**
     * Starts the test with whatever options are currently set on the pre-test screen, and returns
     * the take screen it launched.
     */
    private static TakeTestActivity start(PreTakeTestActivity pre) {
        pre.findViewById(R.id.buttonHacerTest).performClick();
        return follow(pre, TakeTestActivity.class);
    }

    /** Takes a test of its own, with no penalties, from its pre-test screen and grades it. */
    private ResultadoActivity gradeOwnTest(String respuestas) {
        // The test gets exactly one question per answer character, so the answer string fixes its
        // length.
        storeTest(db, "Propio", respuestas.length(), 0, 0);
        TakeTestActivity take = start(preTake("Propio"));
        answer(take, respuestas);
        return grade(take);
    }

    private static int background(View view) {
        // Assumes the view's background is a plain colour. Any other drawable throws a
        // ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @org.junit.Test
    public void preTakeShowsTheTestAndStartsItWithTheChosenOptions() {
        // Four questions, two wrong answers per lost point and three blanks per lost point; the
        // pre-test screen shows these values as stored.
        storeTest(db, "Propio", 4, 2, 3);
        MainActivity main = startMain();
        chooseContextMenu((ListView) main.findViewById(R.id.listViewListado), 0, R.id.hacer_test);
        PreTakeTestActivity pre = follow(main, PreTakeTestActivity.class);

        assertEquals("Propio", text(pre, R.id.textViewValorNombreTest));
        assertEquals("4", text(pre, R.id.textViewValorNumeroPreguntas));
        assertEquals("2", text(pre, R.id.textViewValorPreguntasMal));
        assertEquals("3", text(pre, R.id.textViewValorPreguntasBlanco));
        Spinner cuantas = pre.findViewById(R.id.spinner_numero_preguntas);
        // The count spinner lists the question total down to 1, so item 0 is 4 and item 3 is 1.
        // Selecting item 1 below therefore asks for 3 questions.
        assertEquals(4, cuantas.getAdapter().getItem(0));
        assertEquals(1, cuantas.getAdapter().getItem(3));
        // No result is saved yet, so the results button is off.
        assertFalse(pre.findViewById(R.id.buttonVerResultados).isEnabled());

        CheckBox aleatorias = pre.findViewById(R.id.checkBoxRandomAnswers);
        // The first tick of random answers shows a notice. Its negative button stores noMostrarMas
        // in the screen's preferences, so the later ticks show no dialog.
        aleatorias.performClick();
        press(shownDialog(), DialogInterface.BUTTON_NEGATIVE);
        SharedPreferences prefs = pre.getSharedPreferences("PreferenciasPreTakeActivity", 0);
        assertTrue(prefs.getBoolean("noMostrarMas", false));
        aleatorias.performClick();
        aleatorias.performClick();
        assertNull(shownDialog());

        cuantas.setSelection(1);
        ((CheckBox) pre.findViewById(R.id.checkBoxRandomQuestions)).setChecked(true);
        pre.findViewById(R.id.buttonHacerTest).performClick();
        // The chosen options reach the take screen as intent extras.
        Intent take = shadowOf(pre).getNextStartedActivity();
        assertEquals(TakeTestActivity.class.getName(), take.getComponent().getClassName());
        assertEquals("Propio", take.getStringExtra("nombre"));
        assertEquals(3, take.getIntExtra("numPreguntas", 0));
        assertTrue(take.getBooleanExtra("preguntasAleatorias", false));
        assertTrue(take.getBooleanExtra("opcionesAleatorias", false));
    }

    @org.junit.Test
    public void takesAndGradesATestWithPenalties() {
        // Four questions, two wrong answers per lost point, and no blank penalty.
        storeTest(db, "Propio", 4, 2, 0);
        TakeTestActivity take = start(preTake("Propio"));
        assertEquals("1", text(take, R.id.textActual));
        assertEquals("4", text(take, R.id.textViewTotal));
        assertEquals("Pregunta 1", text(take, R.id.textViewEnunciadoPregunta));
        assertEquals("mal 1B", text(take, R.id.textViewOpcionB));
        assertFalse(take.findViewById(R.id.buttonAnterior).isEnabled());

        View opcionB = take.findViewById(R.id.textViewOpcionB);
        // Tapping an option marks it dark blue, and tapping it again returns it to grey. Clearing
        // question 3 below relies on this toggle.
        opcionB.performClick();
        assertEquals(take.getColor(android.R.color.holo_blue_dark), background(opcionB));
        opcionB.performClick();
        assertEquals(take.getColor(android.R.color.darker_gray), background(opcionB));

        answer(take, "AAAB");
        assertEquals("4", text(take, R.id.textActual));
        // Next is off on the last question.
        assertFalse(take.findViewById(R.id.buttonSiguiente).isEnabled());
        take.findViewById(R.id.buttonAnterior).performClick();
        take.findViewById(R.id.textViewOpcionA).performClick(); // clears question 3's answer
        // The answers end as A, A, blank and B: 2 right, 1 wrong and 1 blank. One wrong answer is
        // short of a group of two, so no point is lost. That gives 2/4 and 2/4 x 10 = 5.0, which
        // passes.
        ResultadoActivity resultado = grade(take);

        assertEquals("4", text(resultado, R.id.textViewNumPreguntas));
        assertEquals("2", text(resultado, R.id.textViewBien));
        assertEquals("1", text(resultado, R.id.textViewMal));
        assertEquals("1", text(resultado, R.id.textViewBlanco));
        assertEquals("2/4", text(resultado, R.id.textViewNota1));
        assertEquals("5.0", text(resultado, R.id.textViewNota2));
        assertEquals(resultado.getString(R.string.texto_aprobado), text(resultado, R.id.textViewTextoNota));
        assertEquals(R.drawable.ic_passed,
                shadowOf(((ImageView) resultado.findViewById(R.id.imageViewNota)).getDrawable()).getCreatedFromResId());
    }

    @org.junit.Test
    public void gradingAppliesEachPenaltyRule() {
        // { wrong answers per point, blank answers per point, answers, grade, points }; 5 passes
        Object[][] casos = {
                {0, 0, "AAB ", "5.0", "2/4"},   // no penalty
                {1, 0, "AAB ", "2.5", "1/4"},   // wrong answers only
                {0, 1, "AA  ", "0.0", "0/4"},   // blank answers only
                {2, 2, "ABBB", "0.0", "0/4"},   // both, a partial group of two costs nothing
                {1, 1, "BB  ", "0.0", "-4/4"},  // below zero the grade stays at 0
                {0, 0, "A  ", "3.333", "1/3"},  // three decimals
        };
        // Points are the right answers less one per full group of wrong answers and one per full
        // group of blanks. The grade is points over questions times 10, floored at 0. For {2, 2,
        // ABBB}: 1 right and 3 wrong, 3/2 = 1 point lost, so 1 - 1 = 0.
        for (int i = 0; i < casos.length; i++) {
            String answers = (String) casos[i][2];
            storeTest(db, "Caso " + i, answers.length(), (Integer) casos[i][0], (Integer) casos[i][1]);
            TakeTestActivity take = start(preTake("Caso " + i));
            answer(take, answers);
            ResultadoActivity resultado = grade(take);
            assertEquals("caso " + i, casos[i][3], text(resultado, R.id.textViewNota2));
            assertEquals("caso " + i, casos[i][4], text(resultado, R.id.textViewNota1));
            // Among these cases only the 5.0 grades pass, so the expected verdict follows from the
            // grade text.
            int veredicto = casos[i][3].equals("5.0") ? R.string.texto_aprobado : R.string.texto_suspenso;
            assertEquals("caso " + i, resultado.getString(veredicto), text(resultado, R.id.textViewTextoNota));
        }
    }

    @org.junit.Test
    public void randomOrderStillGradesEachAnswerAgainstItsOwnQuestion() {
        // Six questions, with both the question order and the option order shuffled.
        storeTest(db, "Propio", 6, 0, 0);
        PreTakeTestActivity pre = preTake("Propio");
        ((CheckBox) pre.findViewById(R.id.checkBoxRandomQuestions)).setChecked(true);
        ((CheckBox) pre.findViewById(R.id.checkBoxRandomAnswers)).setChecked(true);
        TakeTestActivity take = start(pre);
        int[] opciones = {R.id.textViewOpcionA, R.id.textViewOpcionB, R.id.textViewOpcionC, R.id.textViewOpcionD};
        for (int i = 0; i < 6; i++) {
            for (int opcion : opciones) {
                // The right option is found by its text starting with bien, not by its position.
                // All six right therefore shows that each answer is checked against its own
                // question.
                if (text(take, opcion).startsWith("bien")) {
                    take.findViewById(opcion).performClick();
                }
            }
            take.findViewById(R.id.buttonSiguiente).performClick();
        }
        ResultadoActivity resultado = grade(take);
        assertEquals("6", text(resultado, R.id.textViewBien));
        assertEquals("10.0", text(resultado, R.id.textViewNota2));
    }

    @org.junit.Test
    public void pauseStopsTheClockAndTheControlsUntilResumeAndAbandonSavesNothing() {
        storeTest(db, "Propio", 2, 0, 0);
        TakeTestActivity take = start(preTake("Propio"));
        View corregir = take.findViewById(R.id.buttonCorregir);
        View siguiente = take.findViewById(R.id.buttonSiguiente);
        View anterior = take.findViewById(R.id.buttonAnterior);
        // Ten seconds run before the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        take.findViewById(R.id.buttonPausar).performClick();
        // Confirming the pause disables grading and moving on, and the 60 seconds spent paused
        // must not count toward the time.
        press(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(corregir.isEnabled());
        assertFalse(siguiente.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));

        take.findViewById(R.id.buttonPausar).performClick();
        // Resuming turns the controls back on, but previous stays off because the test is still on
        // question 1.
        press(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(corregir.isEnabled());
        assertTrue(siguiente.isEnabled());
        assertFalse(anterior.isEnabled()); // still on the first question
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

        // Clock time is 10 + 20 = 30 s, shown as 00 min 30 s, with the paused 60 s left out.
        ResultadoActivity resultado = grade(take);
        assertEquals("00", text(resultado, R.id.textViewMinutos));
        assertEquals("30", text(resultado, R.id.textViewSegundos));

        take = start(preTake("Propio"));
        // Back asks whether to abandon. Confirming returns to the pre-test screen with the test
        // name and stores no result.
        pressBackAndStay(take);
        press(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent vuelta = shadowOf(take).getNextStartedActivity();
        assertEquals(PreTakeTestActivity.class.getName(), vuelta.getComponent().getClassName());
        assertEquals("Propio", vuelta.getStringExtra("nombre"));
        assertEquals(0, count(db, "Resultados"));
    }

    @org.junit.Test
    public void savingTheResultStoresItOnceAndMarksTheListRow() {
        // AB followed by a blank gives 1 right, 1 wrong and 1 blank with no penalties: 1/3 and a
        // grade of 3.333.
        ResultadoActivity resultado = gradeOwnTest("AB ");
        View guardar = resultado.findViewById(R.id.buttonGuardarResultado);
        // Saving shows a toast and hides the button.
        guardar.performClick();

        assertEquals(resultado.getString(R.string.texto_resultado_guardado), toast());
        assertEquals(View.INVISIBLE, guardar.getVisibility());
        int id = db.obtenerIdTest("Propio");
        Resultado guardado = db.obtenerUltimoResultadoTest(id);
        assertEquals(1, guardado.getBien());
        assertEquals(1, guardado.getMal());
        assertEquals(1, guardado.getBlanco());
        assertEquals(3.333f, guardado.getNota(), 0.0001f);
        assertEquals(text(resultado, R.id.textViewFechaHora), guardado.getFechaHora());
        // The result id is found from its date and time text. The solution is stored as JSON text
        // holding the questions and the options answered.
        int idResultado = db.obtenerIdResultado(guardado.getFechaHora());
        assertTrue(db.obtenerListaPreguntasSolucion(idResultado).contains("\"enunciado\":\"Pregunta 2\""));
        assertTrue(db.obtenerListaCorregirSolucion(idResultado).contains("\"opcionContestada\":\"B\""));

        // Rebuilt as after a configuration change: the saved result cannot be saved again.
        Bundle estado = new Bundle();
        // The rebuilt screen gets the saved state, and its save button must still be hidden.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(resultado, estado);
        resultado = Robolectric.buildActivity(ResultadoActivity.class, resultado.getIntent()).setup(estado).get();
        assertEquals(View.INVISIBLE, resultado.findViewById(R.id.buttonGuardarResultado).getVisibility());

        // Back is held by a dialog whose negative button keeps the screen. The exit button's
        // positive choice goes to the main screen.
        pressBackAndStay(resultado);
        press(shownDialog(), DialogInterface.BUTTON_NEGATIVE);
        resultado.findViewById(R.id.buttonSalir).performClick();
        press(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        MainActivity main = follow(resultado, MainActivity.class);
        ListView list = main.findViewById(R.id.listViewListado);
        View row = list.getAdapter().getView(0, null, list);
        // The first row's icon is checked against a raw resource id, and its date text against the
        // saved result's date.
        assertEquals(2131230879, shadowOf(((ImageView) row.findViewById(R.id.imageViewEntradaLista)).getDrawable()).getCreatedFromResId());
        assertEquals(guardado.getFechaHora(), rowTexts(list, R.id.textViewFechaUltimoResultadoEntradaLista).get(0));
        // Only one result row exists after the save, the rebuild and the exit.
        assertEquals(1, count(db, "Resultados"));
    }

    @org.junit.Test
    public void solutionShowsEachAnswerAndReturnsToTheSavedResult() throws Exception {
        // The same answers as above: question 1 right, question 2 wrong, question 3 blank. The
        // result is saved before the solution is opened.
        ResultadoActivity resultado = gradeOwnTest("AB ");
        resultado.findViewById(R.id.buttonGuardarResultado).performClick();
        resultado.findViewById(R.id.buttonVerSolucion).performClick();
        ActivityController<VerSolucionTestActivity> pantalla = open(resultado, VerSolucionTestActivity.class);
        VerSolucionTestActivity solucion = pantalla.get();

        int verde = solucion.getColor(android.R.color.holo_green_light);
        int rojo = solucion.getColor(android.R.color.holo_red_light);
        assertEquals(solucion.getString(R.string.texto_respuesta_bien), text(solucion, R.id.textViewResultadoPregunta));
        // The right option A is green. On question 2, the chosen wrong option B turns red beside
        // it.
        assertEquals(verde, background(solucion.findViewById(R.id.textViewOpcionA)));
        solucion.findViewById(R.id.buttonSiguiente).performClick();
        assertEquals("2", text(solucion, R.id.textActual));
        assertEquals(solucion.getString(R.string.texto_respuesta_mal), text(solucion, R.id.textViewResultadoPregunta));
        assertEquals(verde, background(solucion.findViewById(R.id.textViewOpcionA)));
        assertEquals(rojo, background(solucion.findViewById(R.id.textViewOpcionB)));
        solucion.findViewById(R.id.buttonSiguiente).performClick();
        assertEquals(solucion.getString(R.string.texto_respuesta_blanco), text(solucion, R.id.textViewResultadoPregunta));
        // Next is off on the last question, and previous goes back to question 2.
        assertFalse(solucion.findViewById(R.id.buttonSiguiente).isEnabled());
        solucion.findViewById(R.id.buttonAnterior).performClick();
        assertEquals("2", text(solucion, R.id.textActual));

        pressBackAndStay(solucion);
        press(shownDialog(), DialogInterface.BUTTON_NEGATIVE);
        // Abandoning the solution returns to the result screen. It still shows the graded figures
        // and keeps its save button hidden because the result was already saved.
        solucion.findViewById(R.id.buttonAbandonar).performClick();
        press(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        ResultadoActivity vuelta = follow(solucion, ResultadoActivity.class);
        assertEquals("1", text(vuelta, R.id.textViewBien));
        assertEquals(View.INVISIBLE, vuelta.findViewById(R.id.buttonGuardarResultado).getVisibility());
        closeAndCheckBlinkingStops(pantalla);
    }
}
