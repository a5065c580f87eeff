/*
 * Plain data holder for one finished test attempt, with no checks on its values. ResultadoActivity
 * builds one from the values it shows and passes each getter straight to
 * BD_Test.insertarResultado.
 */
package com.syvano.smarttest;

public class Resultado
{
    /**
     * Id looked up by test name in ResultadoActivity and used as the foreign key of the saved
     * result.
     */
    private int idTest;
    private int bien;
    private int mal;
    private int blanco;
    private float nota;
    /**
     * Locale-formatted date text copied from the result screen, not a numeric timestamp.
     */
    private String fechaHora;
    /**
     * Kept as received; ResultadoActivity negates it before splitting it into hours, minutes and
     * seconds.
     */
    private long tiempo;
    private int numPreguntas;


    public Resultado(int idTest, int bien, int mal, int blanco, float nota, String fechaHora, long tiempo, int numPreguntas)
    {
        this.idTest = idTest;
        this.bien = bien;
        this.mal = mal;
        this.blanco = blanco;
        this.nota = nota;
        this.fechaHora = fechaHora;
        this.tiempo = tiempo;
        this.numPreguntas = numPreguntas;
    }

    public void setIdTest(int idTest) { this.idTest = idTest; }

    public void setBien(int bien) { this.bien = bien; }

    public void setMal(int mal) { this.mal = mal; }

    public void setBlanco(int blanco) { this.blanco = blanco; }

    public void setNota(float nota) { this.nota = nota; }

    public void setFechaHora(String fechaHora) { this.fechaHora = fechaHora; }

    public void setTiempo(long tiempo) { this.tiempo = tiempo; }

    public void setNumPreguntas(int numPreguntas) { this.numPreguntas = numPreguntas; }


    public int getIdTest() { return  this.idTest; }

    public int getBien() { return this.bien; }

    public int getMal() { return this.mal; }

    public int getBlanco() { return this.blanco; }

    public float getNota() { return this.nota; }

    public String getFechaHora() { return this.fechaHora; }

    public long getTiempo() { return this.tiempo; }

    public int getNumPreguntas() { return this.numPreguntas; }
}
