/*
 * Holds one multiple-choice question, tied to a test by idTest, with four option texts and the
 * letter of the correct one. opcionesAleatorias shuffles the four texts across A to D in place and
 * rewrites opcionCorrecta so it still names the same text.
 */
package com.syvano.smarttest;

import java.util.ArrayList;
import java.util.Collections;

public class Pregunta {

    private int idTest;
    private String enunciado, opcionA, opcionB, opcionC, opcionD, opcionCorrecta;

    public Pregunta (int idTest, String enunciado, String opcionA, String opcionB, String opcionC, String opcionD, String opcionCorrecta)
    {
        this.idTest = idTest;
        this.enunciado = enunciado;
        this.opcionA = opcionA;
        this.opcionB = opcionB;
        this.opcionC = opcionC;
        this.opcionD = opcionD;
        this.opcionCorrecta = opcionCorrecta;
    }

    public void setIdTest(int idTest) {
        this.idTest = idTest;
    }

    public void setEnunciado(String enunciado) {
        this.enunciado = enunciado;
    }

    public void setOpcionA(String opcionA) {
        this.opcionA = opcionA;
    }

    public void setOpcionB(String opcionB) {
        this.opcionB = opcionB;
    }

    public void setOpcionC(String opcionC) {
        this.opcionC = opcionC;
    }

    public void setOpcionD(String opcionD) {
        this.opcionD = opcionD;
    }

    public void setOpcionCorrecta(String opcionCorrecta) {
        this.opcionCorrecta = opcionCorrecta;
    }

    public int getIdTest() {
        return idTest;
    }

    public String getEnunciado() {
        return enunciado;
    }

    public String getOpcionA() {
        return opcionA;
    }

    public String getOpcionB() {
        return opcionB;
    }

    public String getOpcionC() {
        return opcionC;
    }

    public String getOpcionD() {
        return opcionD;
    }

    public String getOpcionCorrecta() {
        return opcionCorrecta;
    }

    /**
     * After the shuffle, letras.get(i) is the old letter whose text moves into slot i. Example:
     * [C, A, D, B] with correct "A" puts old C's text in A, old A's in B, old D's in C and old B's
     * in D, and the correct letter becomes "B".
     */
    public void opcionesAleatorias(){
        ArrayList<String> letras = new ArrayList<>();
        letras.add(0, "A");
        letras.add(1, "B");
        letras.add(2, "C");
        letras.add(3, "D");

        Collections.shuffle(letras);

        //Cambiar también la opción correcta que viene dada
        boolean signo = false;
        // Finds where the old correct letter landed and renames it after that slot. signo stops a
        // second rewrite: in the example, the new "B" would match again at index 3 and wrongly
        // become "D". A value other than A to D matches nothing and is left as is.
        for (int i = 0; i < letras.size(); i++) {
            if (letras.get(i).equals(opcionCorrecta) && !signo){
                switch (i){
                    case 0: opcionCorrecta = "A";
                        signo = true;
                        break;
                    case 1: opcionCorrecta = "B";
                        signo = true;
                        break;
                    case 2: opcionCorrecta = "C";
                        signo = true;
                        break;
                    case 3: opcionCorrecta = "D";
                        signo = true;
                        break;
                }
            }
        }

        //Intercambiar los textos de las respuestas para que coincidan con las opciones aleatorias
        String tempA = opcionA;
        // All four texts are copied first, so each slot reads the original text even after an
        // earlier slot was overwritten. A slot whose letter stayed in place keeps its own text.
        String tempB = opcionB;
        String tempC = opcionC;
        String tempD = opcionD;
        if (!letras.get(0).equals("A")){
            if (letras.get(0).equals("B")) opcionA = tempB;
            if (letras.get(0).equals("C")) opcionA = tempC;
            if (letras.get(0).equals("D")) opcionA = tempD;
        }
        if (!letras.get(1).equals("B")){
            if (letras.get(1).equals("A")) opcionB = tempA;
            if (letras.get(1).equals("C")) opcionB = tempC;
            if (letras.get(1).equals("D")) opcionB = tempD;
        }
        if (!letras.get(2).equals("C")){
            if (letras.get(2).equals("A")) opcionC = tempA;
            if (letras.get(2).equals("B")) opcionC = tempB;
            if (letras.get(2).equals("D")) opcionC = tempD;
        }
        if (!letras.get(3).equals("D")){
            if (letras.get(3).equals("A")) opcionD = tempA;
            if (letras.get(3).equals("B")) opcionD = tempB;
            if (letras.get(3).equals("C")) opcionD = tempC;
        }
    }
}
