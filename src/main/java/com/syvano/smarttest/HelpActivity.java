package com.syvano.smarttest;

/**
 * Explains how to use the app: creating, taking and editing tests, results and settings.
 */
public class HelpActivity extends InstructionsActivity {

    public HelpActivity() {
        super(R.string.opcion_ayuda, R.string.texto_pantalla_ayuda);
    }
}
