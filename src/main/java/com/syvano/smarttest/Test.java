package com.syvano.smarttest;

/**
 * One test as stored in the Tests table: its name, description, number of questions and the two
 * penalties (how many wrong or blank answers take one point off; 0 means none).
 */
public class Test {

    private String nombre;
    private String descripcion;
    private int numPreguntas;
    private int numFallosResta;
    private int numBlancasResta;

    public Test(String nombre, String descripcion, int numPreguntas, int numFallosResta, int numBlancasResta)
    {
        this.nombre = nombre;
        this.descripcion = descripcion;
        this.numPreguntas = numPreguntas;
        this.numFallosResta = numFallosResta;
        this.numBlancasResta = numBlancasResta;
    }

    public String getNombre() { return nombre; }

    public String getDescripcion() { return descripcion; }

    public int getNumPreguntas() { return numPreguntas; }

    public int getNumFallosResta() { return numFallosResta; }

    public int getNumBlancasResta() { return numBlancasResta; }
}
