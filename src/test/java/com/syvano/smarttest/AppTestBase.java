package com.syvano.smarttest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.StandInStore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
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
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected a start of " + type.getSimpleName() + ", got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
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
