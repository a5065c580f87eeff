/*
 * Decides when to show a rate-the-app dialog and stores the user's answer in SharedPreferences.
 * mostrarAviso saves the first-launch time once and checks both the run counter and the elapsed
 * days. It then passes its own Editor to showRateDialog, whose button handlers keep writing
 * through that Editor after mostrarAviso has returned. A true "dontshowagainrate" ends every later
 * check, while the later button only resets "num_ejecuciones". The static
 * MainActivity.recordatorioPuntuarMostrado flag turns true when the dialog opens, and its button
 * handlers clear it.
 */
package com.syvano.smarttest;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

public class RecordarPuntuar
{
    /**
     * Days that must pass after the first recorded launch; the multiplication below is done in
     * int.
     */
    private static final int DIAS_HASTA_AVISO = 3;
    /**
     * This class only reads "num_ejecuciones" or resets it to 1, and never increments it.
     */
    private static final int EJECUCIONES_HASTA_AVISO = 30;

    public static void mostrarAviso(Context context, SharedPreferences prefs) {
        // Once the rate or no button sets this, the method returns before touching any preference.
        if (prefs.getBoolean("dontshowagainrate", false))
            return;

        SharedPreferences.Editor editor = prefs.edit();

        // A missing key is written as 0, so the branch below treats it the same as an unset date.
        if ( !prefs.contains("date_first_launch") ) {
            editor.putLong( "date_first_launch", 0 );
            editor.commit();
        }

        // Obtener fecha en que se lanzó la aplicación por primera vez
        long date_firstLaunch = prefs.getLong("date_first_launch", 0);

        // Si aún no hay fecha de primer lanzamiento, guardar la actual
        if (date_firstLaunch == 0)
        {
            // Held in the editor until the commit at the end, so the three-day wait counts from
            // this first call.
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong( "date_first_launch", date_firstLaunch );
        }

        // Both conditions must hold: at least 30 runs, where a missing counter counts as 1, and 3
        // days since first launch. The day product is computed in int: 3 days is 259,200,000 ms,
        // and values above 24 days would overflow.
        if (prefs.getInt("num_ejecuciones", 1) >= EJECUCIONES_HASTA_AVISO
                && System.currentTimeMillis() >= date_firstLaunch + (DIAS_HASTA_AVISO * 24 * 60 * 60 * 1000))
        {
            MainActivity.recordatorioPuntuarMostrado = true;
            showRateDialog(context, editor);
        }

        // Commits the first-launch time even when no dialog is shown; without this, the date would
        // stay 0 and be reset on every call.
        editor.commit();
    }


    /**
     * Not cancelable, so the dialog closes only through one of its three buttons.
     */
    private static void showRateDialog(final Context context, final SharedPreferences.Editor editor)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(R.string.mensaje_dialogo_recordatorio_puntuar)
                .setTitle(R.string.titulo_dialogo_recordatorio_puntuar)
                .setIcon(context.getApplicationInfo().icon)
                .setCancelable(false)
                .setPositiveButton(R.string.puntuar_dialogo_recordatorio_puntuar, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if (editor != null)
                        {
                            editor.putBoolean("dontshowagainrate", true);
                            editor.commit();
                            MainActivity.recordatorioPuntuarMostrado = false;
                        }

                        try
                        {
                            // Opens the store page through a market: URI. If no app can handle it,
                            // a toast is shown instead.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MainActivity.PACKAGE_NAME)));
                            MainActivity.recordatorioPuntuarMostrado = false;
                        }
                        catch ( ActivityNotFoundException noce )
                        {
                            Toast.makeText( context, R.string.mensaje_toast1_recordatorio_puntuar, Toast.LENGTH_SHORT).show();
                        }

                        dialog.dismiss();
                    }
                })
                .setNeutralButton(R.string.despues_dialogo_recordatorio_puntuar, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if (editor != null)
                        {
                            // With the threshold at 30, the dialog waits for the counter to reach
                            // 30 again. The first-launch date is kept, so the day condition stays
                            // met.
                            editor.putInt("num_ejecuciones", 1);
                            editor.commit();
                            MainActivity.recordatorioPuntuarMostrado = false;
                        }

                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.no_dialogo_recordatorio_puntuar, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if (editor != null)
                        {
                            editor.putBoolean("dontshowagainrate", true);
                            editor.commit();
                            MainActivity.recordatorioPuntuarMostrado = false;
                        }

                        dialog.dismiss();
                    }
                });

        AlertDialog alerta1 = builder.create();
        alerta1.show();
    }
}
