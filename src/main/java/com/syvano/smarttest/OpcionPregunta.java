package com.syvano.smarttest;

// Clase que nos vale para relacionar una pregunta con su opción correcta.

public class OpcionPregunta {

    private int numPregunta; //Número de pregunta
    private char opcion; //Letra de la opción --> Ejemplo 'A, B, C, D'

    /**
     * Stores the question number and option letter as given, with no range check on either.
     */
    public OpcionPregunta(int numPregunta, char opcion)
    {
        this.numPregunta = numPregunta;
        this.opcion = opcion;
    }

    public void setNumPregunta(int numPregunta) {
        this.numPregunta = numPregunta;
    }

    public void setOpcion(char opcion) {
        this.opcion = opcion;
    }

    public int getNumPregunta() {
        return numPregunta;
    }

    public char getOpcion() {
        return opcion;
    }
}
