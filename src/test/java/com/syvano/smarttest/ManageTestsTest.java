/*
 * Drives CreateTestActivity and EditTestActivity from the main list and checks what lands in
 * BD_Test. Question files are picked through the document picker once read permission is granted,
 * parsed into a test and its questions, or refused with an error dialog naming the bad block.
 * Editing renames, changes penalties or replaces questions, and the saves checked here also drop
 * the test's stored results; deleting removes the test with its questions, results and solutions.
 * The expected counts rest on the three seeded sample tests of ten questions each, 30 questions in
 * all.
 */
package com.syvano.smarttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Creating a test from a question file, editing it and deleting it, from the main list. */
public class ManageTestsTest extends AppTestBase {

    /**
     * Blocks are separated by a blank line; inside a block "##" splits the question from its four
     * options and "@@" marks the right one. Here the right options are B, B and A, as the first
     * test checks.
     */
    private static final String CULTURA = "¿Capital de Francia?##Roma##@@París##Berlín##Madrid\n\n"
            + "2 + 2 =##3##@@4##5##22\n\n"
            + "¿Color del cielo?##@@Azul##Verde##Rojo##Negro\n";
    /**
     * Four questions, so replacing a test's questions with this file takes its count from 10 to 4;
     * the second block's right option is C.
     */
    private static final String CIENCIA = "H2O es##@@agua##sal##aire##oro\n\n"
            + "El Sol es##un planeta##un satélite##@@una estrella##un cometa\n\n"
            + "Pi vale##2,14##@@3,14##4,14##5,14\n\n"
            + "La Tierra gira##@@sí##no##a veces##nunca\n";

    /**
     * The intent action with which a runtime permission request is started for a result;
     * requests() finds it among the screen's started activities.
     */
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /**
     * Granting this up front lets the file button open the picker; without it the create screen
     * only toasts the missing-permission message, as
     * createScreenAsksForThePermissionAndOpensItsHelp shows.
     */
    private void grantRead() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private CreateTestActivity openCreate() {
        MainActivity main = startMain();
        // The main screen's floating button opens the create screen.
        main.findViewById(R.id.fab).performClick();
        return follow(main, CreateTestActivity.class);
    }

    private void fill(CreateTestActivity create, String nombre) {
        ((EditText) create.findViewById(R.id.textNombreTest)).setText(nombre);
        ((EditText) create.findViewById(R.id.textDescripcion)).setText("General");
    }

    @org.junit.Test
    public void createsATestFromACrlfFileAndOpensIt() throws Exception {
        grantRead();
        CreateTestActivity create = openCreate();
        // Each "\n" becomes "\r\n", so the test proves that CRLF line ends still split the blocks
        // and parts correctly.
        pickFile(create, CULTURA.replace("\n", "\r\n"));
        fill(create, "Cultura");
        ((Spinner) create.findViewById(R.id.spinner_mal)).setSelection(3);
        ((Spinner) create.findViewById(R.id.spinner_blanco)).setSelection(2);
        // The spinners were set to positions 3 and 2 just before this click, and the asserts below
        // expect them stored as 3 wrong and 2 blank answers per point.
        create.findViewById(R.id.buttonCrearTest).performClick();

        // toast() idles the main looper before reading the latest toast, so work the click posted
        // has run.
        assertEquals(create.getString(R.string.mensaje_test_creado), toast());
        Test test = db.obtenerTest("Cultura");
        assertEquals("General", test.getDescripcion());
        assertEquals(3, test.getNumPreguntas());
        assertEquals(3, test.getNumFallosResta());
        assertEquals(2, test.getNumBlancasResta());
        // The asserts rely on questions coming back in file order: index 0 is the capital
        // question, whose marked second option is stored as opcionB with right option "B".
        List<Pregunta> preguntas = db.obtenerPreguntasTest(db.obtenerIdTest("Cultura"));
        assertEquals("París", preguntas.get(0).getOpcionB());
        assertEquals("B", preguntas.get(0).getOpcionCorrecta());
        assertEquals("B", preguntas.get(1).getOpcionCorrecta());
        assertEquals("Azul", preguntas.get(2).getOpcionA());
        assertEquals("A", preguntas.get(2).getOpcionCorrecta());

        // After a successful create the create button is disabled, and the other button opens the
        // pre-test screen with the new test's name.
        assertFalse(create.findViewById(R.id.buttonCrearTest).isEnabled());
        create.findViewById(R.id.buttonHacerTest).performClick();
        PreTakeTestActivity pre = follow(create, PreTakeTestActivity.class);
        assertEquals("Cultura", ((TextView) pre.findViewById(R.id.textViewValorNombreTest)).getText().toString());
    }

    @org.junit.Test
    public void createRefusesBlankAndRepeatedNamesAndBadBlocks() throws Exception {
        grantRead();
        CreateTestActivity create = openCreate();
        pickFile(create, CULTURA);

        // An empty name is refused before anything is stored, so the Tests count stays at the
        // three samples.
        fill(create, "");
        create.findViewById(R.id.buttonCrearTest).performClick();
        assertEquals(create.getString(R.string.mensaje_nombre_en_blanco), toast());
        assertEquals(3, count(db, "Tests"));

        // The name check ignores case: "EXAMPLE TEST 1" clashes with the seeded "Example test 1",
        // which keeps its 10 questions, and the 30 questions in all stay unchanged.
        fill(create, "EXAMPLE TEST 1");
        create.findViewById(R.id.buttonCrearTest).performClick();
        assertEquals(create.getString(R.string.mensaje_nombre_duplicado) + " EXAMPLE TEST 1.", toast());
        assertEquals(3, count(db, "Tests"));
        assertEquals(10, db.obtenerTest("Example test 1").getNumPreguntas());
        assertEquals(30, count(db, "Preguntas"));

        // Both files go wrong in their second block: in fourParts that block has only four parts,
        // and in twoMarked it marks two options. The error dialog's message ends with the block
        // number, 2, and neither the test nor any question is stored.
        String fourParts = "A##@@1##2##3##4\n\nB##1##@@2##3\n\nC##@@1##2##3##4\n";
        String twoMarked = "A##@@1##2##3##4\n\nB##@@1##@@2##3##4\n\nC##@@1##2##3##4\n";
        for (String archivo : new String[] {fourParts, twoMarked}) {
            pickFile(create, archivo);
            fill(create, "Roto");
            create.findViewById(R.id.buttonCrearTest).performClick();
            Dialog error = shownDialog();
            assertEquals(create.getString(R.string.mensaje_dialogo_error_archivo_texto) + " 2", message(error));
            press(error, DialogInterface.BUTTON_POSITIVE);
            assertNull(db.obtenerTest("Roto"));
            assertEquals(30, count(db, "Preguntas"));
        }
    }

    @org.junit.Test
    public void createScreenAsksForThePermissionAndOpensItsHelp() {
        // Opening the create screen without the permission requests READ_EXTERNAL_STORAGE at once;
        // requests() then drains that started-for-result intent before the file button is tried.
        CreateTestActivity create = openCreate();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(create).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(requests(create).contains(PERMISSIONS));
        // Without the permission the file button only toasts, so no document picker is started.
        create.findViewById(R.id.buttonSeleccionarArchivo).performClick();
        assertEquals(create.getString(R.string.mensaje_falta_permiso_almacenamiento), toast());
        assertFalse(requests(create).contains(Intent.ACTION_OPEN_DOCUMENT));

        // Request code 1 is the create screen's read request; the rationale dialog's button must
        // request the permission again.
        denyAndExplain(create, Manifest.permission.READ_EXTERNAL_STORAGE, 1, R.string.mensaje_dialogo_permiso_lectura);

        // Each help label opens a dialog with its own message, except the question-file one, which
        // starts InstructionsActivity.
        create.findViewById(R.id.textViewAyudaSpinnerMal).performClick();
        assertEquals(create.getString(R.string.mensaje_dialogo_ayuda_mal), message(shownDialog()));
        create.findViewById(R.id.textViewAyudaSpinnerBlanco).performClick();
        assertEquals(create.getString(R.string.mensaje_dialogo_ayuda_blanco), message(shownDialog()));
        create.findViewById(R.id.textViewAyudaArchivoTxt).performClick();
        follow(create, InstructionsActivity.class);
    }

    /** The actions of the activities that the screen started for a result since the last call. */
    private static List<String> requests(CreateTestActivity create) {
        List<String> actions = new ArrayList<>();
        // getNextStartedActivityForResult hands back and removes one intent per call, so the loop
        // empties the queue and a later call sees only later starts.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(create).getNextStartedActivityForResult()) != null; ) {
            actions.add(started.intent.getAction());
        }
        return actions;
    }

    /**
     * The row index follows the main list's order, so under the default order row 0 is "Example
     * test 1".
     */
    private EditTestActivity openEdit(int row) {
        MainActivity main = startMain();
        // chooseContextMenu lays out the list, taps the row and picks the modify entry from the
        // context menu that opens.
        chooseContextMenu((ListView) main.findViewById(R.id.listViewListado), row, R.id.modificar_test);
        return follow(main, EditTestActivity.class);
    }

    private void save(EditTestActivity edit) {
        edit.findViewById(R.id.floatingActionButtonModificarTest).performClick();
        idle();
    }

    @org.junit.Test
    public void editRenamesAndChangesPenaltiesDroppingResults() {
        EditTestActivity edit = openEdit(0);
        assertEquals("Example test 1", ((EditText) edit.findViewById(R.id.textNombreTest)).getText().toString());
        assertEquals("Maths", ((EditText) edit.findViewById(R.id.textDescripcion)).getText().toString());
        int id = db.obtenerIdTest("Example test 1");
        // A stored result for the test, which the save below is expected to drop.
        db.insertarResultado(id, 5, 5, 0, 5f, "1/1/26 10:00", -60000, 10);

        ((EditText) edit.findViewById(R.id.textNombreTest)).setText("Aritmética");
        ((EditText) edit.findViewById(R.id.textDescripcion)).setText("Cuentas");
        ((Spinner) edit.findViewById(R.id.spinner_mal)).setSelection(2);
        // No file was picked, so the question count stays 10 while the name, description and
        // wrong-answer penalty (spinner position 2, stored as 2) change.
        save(edit);

        Test test = db.obtenerTest("Aritmética");
        assertEquals("Cuentas", test.getDescripcion());
        assertEquals(2, test.getNumFallosResta());
        assertEquals(10, test.getNumPreguntas());
        assertEquals(0, db.contarResultadosTest("Aritmética"));
        // A good save finishes the edit screen and starts MainActivity.
        assertTrue(edit.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @org.junit.Test
    public void editRefusesATakenNameAndReplacesQuestionsOnlyFromAValidFile() throws Exception {
        grantRead();
        EditTestActivity edit = openEdit(0);
        ((EditText) edit.findViewById(R.id.textNombreTest)).setText("example TEST 2");
        // "example TEST 2" clashes with "Example test 2" regardless of case, so the toast starts
        // with the duplicate message and that name, and "Example test 1" keeps its description.
        save(edit);
        assertTrue(toast().startsWith(edit.getString(R.string.mensaje_nombre_duplicado) + " example TEST 2."));
        assertEquals("Maths", db.obtenerTest("Example test 1").getDescripcion());

        int id = db.obtenerIdTest("Example test 1");
        edit = openEdit(0);
        // The second block has four parts and no marked option, so the save is refused naming
        // block 2 and the test keeps its 10 questions.
        pickFile(edit, "A##@@1##2##3##4\n\nB##1##2##3\n");
        save(edit);
        Dialog error = shownDialog();
        assertEquals(edit.getString(R.string.mensaje_dialogo_error_archivo_texto) + " 2", message(error));
        assertEquals(10, db.obtenerPreguntasTest(id).size());
        assertFalse(edit.isFinishing());
        // Only once the error dialog is dismissed does the edit screen finish and go back to the
        // main list.
        press(error, DialogInterface.BUTTON_POSITIVE);
        assertTrue(edit.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

        // A result stored before the rename and replacement; it must be gone after the save.
        db.insertarResultado(id, 5, 5, 0, 5f, "1/1/26 10:00", -60000, 10);
        edit = openEdit(0);
        ((EditText) edit.findViewById(R.id.textNombreTest)).setText("Ciencia");
        pickFile(edit, CIENCIA);
        // One save both renames and replaces: the questions stay under the same id, now 4 of them,
        // with the second block's right option C.
        save(edit);
        List<Pregunta> preguntas = db.obtenerPreguntasTest(id);
        assertEquals(4, preguntas.size());
        assertEquals("C", preguntas.get(1).getOpcionCorrecta());
        assertEquals(4, db.obtenerTest("Ciencia").getNumPreguntas());
        assertEquals(0, db.contarResultadosTest("Ciencia"));

        // preTake opens the pre-test screen by name, as the main list does, and the take screen's
        // total then shows the new count, 4.
        PreTakeTestActivity pre = preTake("Ciencia");
        pre.findViewById(R.id.buttonHacerTest).performClick();
        assertEquals("4", text(follow(pre, TakeTestActivity.class), R.id.textViewTotal));
    }

    @org.junit.Test
    public void deleteAsksAndRemovesTheTestWithItsQuestionsResultsAndSolutions() {
        MainActivity main = startMain();
        // A result plus a solution linked to it through obtenerIdUltimoResultado, so the delete
        // has to clear both tables.
        int id = db.obtenerIdTest("Example test 2");
        db.insertarResultado(id, 5, 5, 0, 5f, "1/1/26 10:00", -60000, 10);
        db.insertarSolucion(id, db.obtenerIdUltimoResultado(), "[]", "[]");
        ListView list = main.findViewById(R.id.listViewListado);

        // Row 1 is "Example test 2" under the default order.
        chooseContextMenu(list, 1, R.id.eliminar_test);
        Dialog confirm = shownDialog();
        assertEquals(main.getString(R.string.mensaje_dialogo_eliminar_test) + " Example test 2?", message(confirm));
        // Cancelling keeps all three tests.
        press(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, count(db, "Tests"));

        chooseContextMenu(list, 1, R.id.eliminar_test);
        // After confirming, only the other two samples' 20 questions remain, and the main screen
        // starts MainActivity again.
        press(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.mensaje_test_eliminado) + " Example test 2", toast());
        assertNull(db.obtenerTest("Example test 2"));
        assertEquals(20, count(db, "Preguntas"));
        assertEquals(0, count(db, "Resultados"));
        assertEquals(0, count(db, "Soluciones"));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
