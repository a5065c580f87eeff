package com.syvano.smarttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.StandInStore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Each test starts as a fresh install: the app's static state is reset, the stand-in store is
 * handed in for the bind to com.android.vending, and activities are started as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BD_Test db;

    @Before
    public void freshInstall() throws Exception {
        MainActivity.isPro = false;
        MainActivity.recordatorioCompraMostrado = false;
        MainActivity.recordatorioPuntuarMostrado = false;
        setHayActualizacion(false);
        TestsEjemplo.db = new BD_Test(RuntimeEnvironment.getApplication(), "BDTests", null, 1);
        db = new BD_Test(RuntimeEnvironment.getApplication(), "BDTests", null, 1);
        bindStore(new StandInStore());
    }

    protected static void bindStore(StandInStore store) {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "InAppBillingService"), store);
    }

    protected static void setHayActualizacion(boolean valor) throws Exception {
        Field hayAct = MainActivity.class.getDeclaredField("hayAct");
        hayAct.setAccessible(true);
        hayAct.setBoolean(null, valor);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher activity as the launcher does, and lets its posted work run. */
    protected static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Chooses an entry of MainActivity's options menu, which lives on its toolbar. */
    protected static void chooseMenu(MainActivity main, int itemId) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** Starts the activity that the given activity asked for last, with that intent. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        return open(from, type).get();
    }

    /** As follow, handing back the started activity's controller. */
    protected static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected a start of " + type.getSimpleName() + ", got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /** Presses and releases the back key, as the device's back button does, on a screen that asks
     *  first: it stays open while its confirmation shows. */
    protected static void pressBackAndStay(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(screen.isFinishing());
    }

    /** Closes a solution screen: once the blink that was already waiting has run, its blinking
     *  label posts nothing more to the main thread. */
    protected static void closeAndCheckBlinkingStops(ActivityController<?> screen) throws InterruptedException {
        screen.pause().stop().destroy();
        Thread.sleep(600);
        idle();
        Thread.sleep(600);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Taps a row of a list, which opens the screen's context menu, and chooses one of its entries. */
    protected static void chooseContextMenu(ListView list, int position, int itemId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
        android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter entries = menu.getListView().getAdapter();
        for (int i = 0; i < entries.getCount(); i++) {
            if (((MenuItem) entries.getItem(i)).getItemId() == itemId) {
                shadowOf(menu).clickOnItem(i);
            }
        }
        idle();
    }

    /** The dialog shown last, if it is still showing. */
    protected static Dialog shownDialog() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    protected static void press(Dialog dialog, int which) {
        Button button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        idle();
    }

    /** Answers the screen's permission request with "denied" where the host lets the app explain:
     *  the rationale dialog shows that message, and its button asks again. */
    protected static void denyAndExplain(Activity screen, String permission, int requestCode, int mensaje) {
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        screen.onRequestPermissionsResult(requestCode, new String[] {permission}, new int[] {PackageManager.PERMISSION_DENIED});
        Dialog rationale = shownDialog();
        assertEquals(screen.getString(mensaje), message(rationale));
        ShadowActivity.PermissionsRequest first = shadowOf(screen).getLastRequestedPermission();
        press(rationale, DialogInterface.BUTTON_POSITIVE);
        assertNotSame(first, shadowOf(screen).getLastRequestedPermission());
    }

    protected static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks a question file as the document picker would hand it back. */
    protected static void pickFile(Activity screen, String content) throws IOException {
        screen.findViewById(R.id.buttonSeleccionarArchivo).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertEquals("text/plain", picker.intent.getType());
        File file = File.createTempFile("preguntas", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    protected static int count(BD_Test db, String table) {
        Cursor cursor = db.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + table, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /** Stores a test of its own: in each question the right option is A ("bien N"), the rest are wrong. */
    protected static void storeTest(BD_Test db, String nombre, int preguntas, int fallosResta, int blancasResta) {
        db.insertarTest(nombre, "Propio", preguntas, fallosResta, blancasResta);
        int id = db.obtenerIdTest(nombre);
        for (int i = 1; i <= preguntas; i++) {
            db.insertarPregunta(id, "Pregunta " + i, "bien " + i, "mal " + i + "B", "mal " + i + "C", "mal " + i + "D", "A");
        }
    }

    /** Opens the pre-test screen of a test as the main list's "take test" does. */
    protected static PreTakeTestActivity preTake(String nombre) {
        Intent intent = new Intent().putExtra("nombre", nombre);
        PreTakeTestActivity pre = Robolectric.buildActivity(PreTakeTestActivity.class, intent).setup().get();
        idle();
        return pre;
    }

    /** Answers question by question (A to D, or a space for none), moving on with "next". */
    protected static void answer(Activity take, String respuestas) {
        int[] opciones = {R.id.textViewOpcionA, R.id.textViewOpcionB, R.id.textViewOpcionC, R.id.textViewOpcionD};
        for (int i = 0; i < respuestas.length(); i++) {
            if (respuestas.charAt(i) != ' ') {
                take.findViewById(opciones[respuestas.charAt(i) - 'A']).performClick();
            }
            take.findViewById(R.id.buttonSiguiente).performClick();
        }
    }

    /** Grades after the confirmation dialog and opens the result screen that grading starts. */
    protected static ResultadoActivity grade(TakeTestActivity take) {
        take.findViewById(R.id.buttonCorregir).performClick();
        press(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        return follow(take, ResultadoActivity.class);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of one view of each row of a list, in order. */
    protected static List<String> rowTexts(ListView list, int textViewId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(textViewId)).getText().toString());
        }
        return texts;
    }
}
