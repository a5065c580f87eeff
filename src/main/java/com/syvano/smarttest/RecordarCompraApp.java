/*
 * Shows a purchase reminder dialog once the app has run enough times and enough days have passed
 * since the first launch, unless the PRO flag is set. mostrarAviso records the first launch time
 * and checks both limits, and showBuyDialog resets the run counter when the user accepts.
 */
package com.syvano.smarttest;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public class RecordarCompraApp {

    private static final int EJECUCIONES_HASTA_AVISO = 30;
    private static final int DIAS_HASTA_AVISO = 5;

    public static void mostrarAviso(Context context, SharedPreferences prefs){

        if (prefs.getBoolean("PRO", false)) return;

        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains("date_first_launch")){
            editor.putLong("date_first_launch", 0);
            editor.commit();
        }
        // A stored 0 means no date has been recorded yet. The current time is written in its place
        // and saved by the final commit.
        Long fecha = prefs.getLong("date_first_launch", 0);
        if (fecha == 0){
            fecha = System.currentTimeMillis();
            editor.putLong("date_first_launch", fecha);
        }

        // num_ejecuciones is only read and reset in this class, never increased. It counts as 1
        // when missing and must reach 30 before the date check runs.
        int ejecuciones = prefs.getInt("num_ejecuciones", 1);
        if (ejecuciones >= EJECUCIONES_HASTA_AVISO){
            // Five days is 432000000 ms, which still fits in the int product.
            if (System.currentTimeMillis() >= fecha + (DIAS_HASTA_AVISO * 24 * 60 * 60 * 1000)){
                MainActivity.recordatorioCompraMostrado = true;
                showBuyDialog(context, editor);
            }
        }

        editor.commit();
    }

    private static void showBuyDialog(Context context, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(context);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.mensaje_dialogo_recordatorio_compra)
                .setTitle(R.string.titulo_dialogo_recordatorio_compra)
                .setIcon(context.getApplicationInfo().icon)
                .setCancelable(false)
                .setPositiveButton(R.string.aceptar_dialogo_recordatorio_compra, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Accepting sets the counter back to 1 and clears
                        // recordatorioCompraMostrado. The dialog cannot be cancelled, so this
                        // button is the only way to close it.
                        if (editor != null){
                            editor.putInt("num_ejecuciones", 1);
                            editor.commit();
                            MainActivity.recordatorioCompraMostrado = false;
                        }
                        dialog.dismiss();
                    }
                });

        AlertDialog dialogAbout = builder.create();

        dialogAbout.show();
    }
}
