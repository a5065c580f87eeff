/*
 * Shows one titled block of resource text in a padded, scrolling view. The public no-argument
 * constructor picks the question-file instructions, and subclasses such as HelpActivity pass their
 * own title and text ids to the protected constructor.
 */
package com.syvano.smarttest;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the format of the question files that CreateTestActivity and EditTestActivity read, with
 * an example.
 */
public class InstructionsActivity extends AppCompatActivity {

    /**
     * Both fields hold string resource ids, fixed at construction and read in onCreate.
     */
    private final int titulo;
    private final int texto;

    public InstructionsActivity() {
        this(R.string.opcion_instructions, R.string.texto_instrucciones);
    }

    protected InstructionsActivity(int titulo, int texto) {
        this.titulo = titulo;
        this.texto = texto;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(titulo);
        TextView textView = new TextView(this);
        textView.setPadding(32, 32, 32, 32);
        textView.setText(texto);
        // The TextView sits inside a ScrollView so that a text longer than the screen can scroll;
        // a ScrollView takes a single child.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(textView);
        setContentView(scroll);
    }
}
