package com.syvano.smarttest;

/**
 * One correction entry: the question number, the correct option as text, and the answered option
 * as a single char.
 */
public class Corregir {
    private int numPregunta;
    private String opcionCorrecta;
    private char opcionContestada;

    // Constructor
    public Corregir(int numPregunta, String opcionCorrecta, char opcionContestada){
        this.numPregunta = numPregunta;
        this.opcionCorrecta = opcionCorrecta;
        this.opcionContestada = opcionContestada;
    }

    // Método para establecer el número de pregunta.
    public void setNumPregunta(int numPregunta){
        this.numPregunta = numPregunta;
    }

    // Método para establecer la opción correcta.
    public void setOpcionCorrecta(String opcionCorrecta){ this.opcionCorrecta = opcionCorrecta; }

    // Método para establecer la opción contestada.
    public void setOpcionContestada(String respuesta){
        // Only the first character is kept. An empty string throws
        // StringIndexOutOfBoundsException.
        opcionContestada = respuesta.charAt(0);
    }

    // Método para obtener el número de pregunta.
    public int getNumPregunta(){
        return numPregunta;
    }

    // Método para obtener la opción correcta.
    public String getOpcionCorrecta(){
        return opcionCorrecta;
    }

    // Método para obtener la opción contestada.
    public char getOpcionContestada(){
        return opcionContestada;
    }
}
