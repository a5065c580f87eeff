/*
 * Seeds the app database with three sample multiple-choice tests of ten questions each, choosing a
 * Spanish or an English set from the default locale's display language. The one static method
 * works in a fixed rhythm: it stores a test header through the shared db helper, then for each
 * question looks the test's id back up by the test's name and stores the question under that id.
 * Because the id comes from that name lookup, each header insert has to run before the questions
 * that belong to it. Nothing here checks whether the samples already exist, so each call makes all
 * thirty-three insert calls again.
 */
package com.syvano.smarttest;

import java.util.Locale;

/**
 * Holds no instance state: its only members are the static db helper and the static seeding
 * method, so it is used without creating an object.
 */
public class TestsEjemplo {

    /**
     * Built once, when the class is first initialized, and MainActivity.getContext() is read at
     * that moment, so that call must already return a usable context the first time anything
     * touches TestsEjemplo. The field is never reassigned in this class, so a later change of
     * context is not seen here. The database name comes from Constantes.nombreBD, so the samples
     * go to whichever database that constant names.
     */
    static BD_Test db = new BD_Test(MainActivity.getContext(), Constantes.nombreBD, null, 1);

    /**
     * Takes no input and returns nothing; its only effects are the calls on db. It runs exactly
     * one of the two branches, and each branch makes three insertarTest calls and thirty
     * insertarPregunta calls. A caller that must seed only once has to guard the call itself,
     * because this method does not look for earlier samples.
     */
    static void crearTestsEjemplo(){
        // The locale is read on each call rather than at class load, so the language of the
        // samples follows the default locale at the moment seeding runs.
        Locale actual = Locale.getDefault();
        // getDisplayLanguage() names the language in the default display locale, so the result is
        // "español" only when that display locale is Spanish as well. The equals test is exact and
        // case-sensitive, and every other result, including Spanish named in another display
        // language, falls through to the English set.
        if(actual.getDisplayLanguage().equals("español")){          //Mirar idioma propio del sitema y, en función de ello, crear una serie de tests de introducción para la aplicación.
            //Test 1
            Test test1= new Test("Test de ejemplo 1", "Matemáticas", 10, 0, 0);
            // The Test object only carries values: its getters pass the name, description,
            // question count and two further counts, both 0 in all six tests, straight to
            // insertarTest. The count of 10 matches the ten questions inserted below, pregunta
            // through pregunta9, so adding or removing a question without changing that number
            // makes the header and the stored questions disagree.
            db.insertarTest(test1.getNombre(),test1.getDescripcion(),test1.getNumPreguntas(),test1.getNumFallosResta(),test1.getNumBlancasResta());
            // The id is fetched by name right after the header insert, so the name string is the
            // only link between a test and its questions; both the insert and this lookup read
            // getNombre(), which keeps them in step if the name is edited. Worked check of the
            // letter: 1 + 1 x 2 evaluates as 1 + 2 = 3, and "3" sits in slot C.
            Pregunta pregunta= new Pregunta(db.obtenerIdTest(test1.getNombre()), "1 + 1 x 2 =", "1", "2", "3", "4", "C");
            // Arguments go in the order id, statement, options A to D, then the correct letter.
            // The letter must name one of those four slots, so reordering the option strings
            // without updating the letter makes the stored answer point at a different option.
            db.insertarPregunta(pregunta.getIdTest(), pregunta.getEnunciado(), pregunta.getOpcionA(), pregunta.getOpcionB(),
                    pregunta.getOpcionC(), pregunta.getOpcionD(), pregunta.getOpcionCorrecta());
            // 10 - 1 + 3 - 3 works out left to right as 9, 12, 9, which is the third option, hence
            // "C".
            Pregunta pregunta1= new Pregunta(db.obtenerIdTest(test1.getNombre()), "10 - 1 +3 -3 =", "5", "8", "9", "2", "C");
            db.insertarPregunta(pregunta1.getIdTest(), pregunta1.getEnunciado(), pregunta1.getOpcionA(), pregunta1.getOpcionB(),
                    pregunta1.getOpcionC(), pregunta1.getOpcionD(), pregunta1.getOpcionCorrecta());
            // Multiplication first: 3 x 2 = 6, then 6 - 10 = -4, option C; the -24 in slot A is
            // what ignoring precedence would give.
            Pregunta pregunta2= new Pregunta(db.obtenerIdTest(test1.getNombre()), "3 x 2 - 10 =", "-24", "2", "-4", "8", "C");
            db.insertarPregunta(pregunta2.getIdTest(), pregunta2.getEnunciado(), pregunta2.getOpcionA(), pregunta2.getOpcionB(),
                    pregunta2.getOpcionC(), pregunta2.getOpcionD(), pregunta2.getOpcionCorrecta());
            // The parentheses give 10 / 5 = 2, then 2 x 2 = 4, the fourth option, so the letter is
            // D.
            Pregunta pregunta3= new Pregunta(db.obtenerIdTest(test1.getNombre()), "(10 / 5) x 2 =", "1", "2", "3", "4", "D");
            db.insertarPregunta(pregunta3.getIdTest(), pregunta3.getEnunciado(), pregunta3.getOpcionA(), pregunta3.getOpcionB(),
                    pregunta3.getOpcionC(), pregunta3.getOpcionD(), pregunta3.getOpcionCorrecta());
            // This question and the next share the same four options to contrast precedence: 3 + 7
            // x 7 is 3 + 49 = 52 in slot A, while (3 + 7) x 7 is 70 in slot B.
            Pregunta pregunta4= new Pregunta(db.obtenerIdTest(test1.getNombre()), "3 + 7 x 7 =", "52", "70", "20", "63", "A");
            db.insertarPregunta(pregunta4.getIdTest(), pregunta4.getEnunciado(), pregunta4.getOpcionA(), pregunta4.getOpcionB(),
                    pregunta4.getOpcionC(), pregunta4.getOpcionD(), pregunta4.getOpcionCorrecta());
            Pregunta pregunta5= new Pregunta(db.obtenerIdTest(test1.getNombre()), "( 3 + 7 ) x 7 =", "52", "70", "20", "63", "B");
            db.insertarPregunta(pregunta5.getIdTest(), pregunta5.getEnunciado(), pregunta5.getOpcionA(), pregunta5.getOpcionB(),
                    pregunta5.getOpcionC(), pregunta5.getOpcionD(), pregunta5.getOpcionCorrecta());
            // (5 - 2) x (5 - 2) is 3 x 3 = 9, option D; the -9 in slot C differs only by sign.
            Pregunta pregunta6= new Pregunta(db.obtenerIdTest(test1.getNombre()), "(5 - 2) x (5 - 2) =", "10", "-10", "-9", "9", "D");
            db.insertarPregunta(pregunta6.getIdTest(), pregunta6.getEnunciado(), pregunta6.getOpcionA(), pregunta6.getOpcionB(),
                    pregunta6.getOpcionC(), pregunta6.getOpcionD(), pregunta6.getOpcionCorrecta());
            // (15 + 15) / (-2) gives 30 / -2 = -15, which is option C.
            Pregunta pregunta7= new Pregunta(db.obtenerIdTest(test1.getNombre()), "(15 + 15) / (-2) =", "30", "15", "-15", "-30", "C");
            db.insertarPregunta(pregunta7.getIdTest(), pregunta7.getEnunciado(), pregunta7.getOpcionA(), pregunta7.getOpcionB(),
                    pregunta7.getOpcionC(), pregunta7.getOpcionD(), pregunta7.getOpcionCorrecta());
            // (10 - 50) x (50 - 10) is -40 x 40 = -1600, option B; the positive 1600 in slot D
            // checks the sign.
            Pregunta pregunta8= new Pregunta(db.obtenerIdTest(test1.getNombre()), "(10 - 50) x (50 - 10) =", "1000", "-1600", "-3000", "1600", "B");
            db.insertarPregunta(pregunta8.getIdTest(), pregunta8.getEnunciado(), pregunta8.getOpcionA(), pregunta8.getOpcionB(),
                    pregunta8.getOpcionC(), pregunta8.getOpcionD(), pregunta8.getOpcionCorrecta());
            // Tenth and last question of the first test, matching its declared count of 10: 12 x
            // 10 = 120 and 120 - 150 = -30, option A.
            Pregunta pregunta9= new Pregunta(db.obtenerIdTest(test1.getNombre()), "12 x 10 -150 =", "-30", "270", "-270", "400", "A");
            db.insertarPregunta(pregunta9.getIdTest(), pregunta9.getEnunciado(), pregunta9.getOpcionA(), pregunta9.getOpcionB(),
                    pregunta9.getOpcionC(), pregunta9.getOpcionD(), pregunta9.getOpcionCorrecta());
            //Test 2
            Test test2= new Test("Test de ejemplo 2", "Geografía", 10, 0, 0);
            // Second header; as with the first, its insert must come before the lookups below,
            // which search by "Test de ejemplo 2". Its count of 10 again matches the ten questions
            // pregunta10 through pregunta19.
            db.insertarTest(test2.getNombre(),test2.getDescripcion(),test2.getNumPreguntas(),test2.getNumFallosResta(),test2.getNumBlancasResta());
            // From here the id is looked up by test2's name, so these questions attach to the
            // second test even though the variable numbering carries on from the first.
            Pregunta pregunta10= new Pregunta(db.obtenerIdTest(test2.getNombre()), "La capital de Francia es:", "Madrid", "París", "Berlín", "Londres", "B");
            db.insertarPregunta(pregunta10.getIdTest(), pregunta10.getEnunciado(), pregunta10.getOpcionA(), pregunta10.getOpcionB(),
                    pregunta10.getOpcionC(), pregunta10.getOpcionD(), pregunta10.getOpcionCorrecta());
            // The correct letter B points at "Washington D.C.", the second of the four options.
            Pregunta pregunta11= new Pregunta(db.obtenerIdTest(test2.getNombre()), "La capital de Estados Unidos es:", "Chicago", "Washington D.C.", "New York", "Detroit", "B");
            db.insertarPregunta(pregunta11.getIdTest(), pregunta11.getEnunciado(), pregunta11.getOpcionA(), pregunta11.getOpcionB(),
                    pregunta11.getOpcionC(), pregunta11.getOpcionD(), pregunta11.getOpcionCorrecta());
            Pregunta pregunta12= new Pregunta(db.obtenerIdTest(test2.getNombre()), "Portugal se encuentra en:", "América", "África", "Asia", "Europa", "D");
            db.insertarPregunta(pregunta12.getIdTest(), pregunta12.getEnunciado(), pregunta12.getOpcionA(), pregunta12.getOpcionB(),
                    pregunta12.getOpcionC(), pregunta12.getOpcionD(), pregunta12.getOpcionCorrecta());
            Pregunta pregunta13= new Pregunta(db.obtenerIdTest(test2.getNombre()), "Italia se encuentra en:", "Asia", "Europa", "África", "América", "B");
            db.insertarPregunta(pregunta13.getIdTest(), pregunta13.getEnunciado(), pregunta13.getOpcionA(), pregunta13.getOpcionB(),
                    pregunta13.getOpcionC(), pregunta13.getOpcionD(), pregunta13.getOpcionCorrecta());
            Pregunta pregunta14= new Pregunta(db.obtenerIdTest(test2.getNombre()), "China se encuentra en:", "Asia", "América", "Europa", "África", "A");
            db.insertarPregunta(pregunta14.getIdTest(), pregunta14.getEnunciado(), pregunta14.getOpcionA(), pregunta14.getOpcionB(),
                    pregunta14.getOpcionC(), pregunta14.getOpcionD(), pregunta14.getOpcionCorrecta());
            Pregunta pregunta15= new Pregunta(db.obtenerIdTest(test2.getNombre()), "El río Nilo se encuentra en:", "Túnez", "Marruecos", "Egipto", "Sudáfrica", "C");
            db.insertarPregunta(pregunta15.getIdTest(), pregunta15.getEnunciado(), pregunta15.getOpcionA(), pregunta15.getOpcionB(),
                    pregunta15.getOpcionC(), pregunta15.getOpcionD(), pregunta15.getOpcionCorrecta());
            // Madrid is listed first, so the letter is A; moving it to another slot would need the
            // letter moved too.
            Pregunta pregunta16= new Pregunta(db.obtenerIdTest(test2.getNombre()), "La capital de España es:", "Madrid", "Valencia", "Barcelona", "Sevilla", "A");
            db.insertarPregunta(pregunta16.getIdTest(), pregunta16.getEnunciado(), pregunta16.getOpcionA(), pregunta16.getOpcionB(),
                    pregunta16.getOpcionC(), pregunta16.getOpcionD(), pregunta16.getOpcionCorrecta());
            Pregunta pregunta17= new Pregunta(db.obtenerIdTest(test2.getNombre()), "El río Amazonas se encuentra en:", "Asia", "África", "Europa", "América", "D");
            db.insertarPregunta(pregunta17.getIdTest(), pregunta17.getEnunciado(), pregunta17.getOpcionA(), pregunta17.getOpcionB(),
                    pregunta17.getOpcionC(), pregunta17.getOpcionD(), pregunta17.getOpcionCorrecta());
            Pregunta pregunta18= new Pregunta(db.obtenerIdTest(test2.getNombre()), "Bogotá es la capital de:", "Colombia", "México", "España", "Portugal", "A");
            db.insertarPregunta(pregunta18.getIdTest(), pregunta18.getEnunciado(), pregunta18.getOpcionA(), pregunta18.getOpcionB(),
                    pregunta18.getOpcionC(), pregunta18.getOpcionD(), pregunta18.getOpcionCorrecta());
            Pregunta pregunta19= new Pregunta(db.obtenerIdTest(test2.getNombre()), "Caracas es la capital de:", "Argentina", "Perú", "Venezuela", "Honduras", "C");
            db.insertarPregunta(pregunta19.getIdTest(), pregunta19.getEnunciado(), pregunta19.getOpcionA(), pregunta19.getOpcionB(),
                    pregunta19.getOpcionC(), pregunta19.getOpcionD(), pregunta19.getOpcionCorrecta());
            //Test 3
            Test test3= new Test("Test de ejemplo 3", "Constitución", 10, 0, 0);
            // Third Spanish header; its topic differs from the third English test, so the two
            // branches mirror each other only for the first two tests.
            db.insertarTest(test3.getNombre(),test3.getDescripcion(),test3.getNumPreguntas(),test3.getNumFallosResta(),test3.getNumBlancasResta());
            // Options here are full sentences, but the letter still only selects one of the four
            // strings; nothing in this method compares the letter with the text.
            Pregunta pregunta20= new Pregunta(db.obtenerIdTest(test3.getNombre()), "La Constitución española de 1978 fue aprobada por las Cortes Generales:", "El día 29 de diciembre de 1978.", "El día 27 de diciembre 1978", "El día 31 de octubre de 1978.", "El 6 de diciembre de 1978.", "C");
            db.insertarPregunta(pregunta20.getIdTest(), pregunta20.getEnunciado(), pregunta20.getOpcionA(), pregunta20.getOpcionB(),
                    pregunta20.getOpcionC(), pregunta20.getOpcionD(), pregunta20.getOpcionCorrecta());
            Pregunta pregunta21= new Pregunta(db.obtenerIdTest(test3.getNombre()), "La aprobación de la Constitución española de 1978 se celebró:", "En sesión conjunta del Congreso de los Diputados y el Senado.", "En sesión conjunta y plenaria de ambas cámaras (Congreso y Senado).", "En sesiones plenarias celebradas por cada una de las Cámaras.", "En sesión plenaria de ambas Cámaras.", "B");
            db.insertarPregunta(pregunta21.getIdTest(), pregunta21.getEnunciado(), pregunta21.getOpcionA(), pregunta21.getOpcionB(),
                    pregunta21.getOpcionC(), pregunta21.getOpcionD(), pregunta21.getOpcionCorrecta());
            Pregunta pregunta22= new Pregunta(db.obtenerIdTest(test3.getNombre()), "En España, según la C.E.:", "La religión oficial es la católica.", "Ninguna confesión tendrá carácter estatal.", "Todas las confesiones tienen carácter estatal.", "Tienen carácter estatal las confesiones reconocidas por el Gobierno.", "B");
            db.insertarPregunta(pregunta22.getIdTest(), pregunta22.getEnunciado(), pregunta22.getOpcionA(), pregunta22.getOpcionB(),
                    pregunta22.getOpcionC(), pregunta22.getOpcionD(), pregunta22.getOpcionCorrecta());
            Pregunta pregunta23= new Pregunta(db.obtenerIdTest(test3.getNombre()), "Las conclusiones emitidas por las Comisiones de Investigación nombradas por las Cámaras:", "No serán vinculantes para los tribunales.", "Serán vinculantes únicamente las emitidas por las que nombre el Congreso.", "Serán vinculantes únicamente las emitidas por las que nombren conjuntamente ambas Cámaras.", "Serán vinculantes para los tribunales.", "A");
            db.insertarPregunta(pregunta23.getIdTest(), pregunta23.getEnunciado(), pregunta23.getOpcionA(), pregunta23.getOpcionB(),
                    pregunta23.getOpcionC(), pregunta23.getOpcionD(), pregunta23.getOpcionCorrecta());
            Pregunta pregunta24= new Pregunta(db.obtenerIdTest(test3.getNombre()), "La C.E. contiene:", "169 artículos, 10 títulos incluido el preliminar y 4 disposiciones adicionales.", "10 títulos, 1 preliminar y 169 artículos.", "2 disposiciones transitorias y 9 adicionales.", "2 disposiciones finales.", "B");
            db.insertarPregunta(pregunta24.getIdTest(), pregunta24.getEnunciado(), pregunta24.getOpcionA(), pregunta24.getOpcionB(),
                    pregunta24.getOpcionC(), pregunta24.getOpcionD(), pregunta24.getOpcionCorrecta());
            Pregunta pregunta25= new Pregunta(db.obtenerIdTest(test3.getNombre()), "En cada Cámara habrá una Diputación Permanente, compuesta por:", "Un mínimo de 21 miembros.", "12 miembros.", "350 Diputados.", "20 miembros.", "A");
            db.insertarPregunta(pregunta25.getIdTest(), pregunta25.getEnunciado(), pregunta25.getOpcionA(), pregunta25.getOpcionB(),
                    pregunta25.getOpcionC(), pregunta25.getOpcionD(), pregunta25.getOpcionCorrecta());
            // Same pattern as the other questions: four fixed option strings and a single letter,
            // here B for the second one.
            Pregunta pregunta26= new Pregunta(db.obtenerIdTest(test3.getNombre()), "No podrá ser privado de su nacionalidad:", "Ningún español.", "Ningún español de origen.", "Ningún español con doble nacionaliad.", "Todas son correctas.", "B");
            db.insertarPregunta(pregunta26.getIdTest(), pregunta26.getEnunciado(), pregunta26.getOpcionA(), pregunta26.getOpcionB(),
                    pregunta26.getOpcionC(), pregunta26.getOpcionD(), pregunta26.getOpcionCorrecta());
            Pregunta pregunta27= new Pregunta(db.obtenerIdTest(test3.getNombre()), "Según la Constitución española, los españoles son mayores de edad:", "A los 18 años si están emancipados.", "A los 18 años.", "A los 16 años si no están sujetos a tutela.", "A los 16 años.", "B");
            db.insertarPregunta(pregunta27.getIdTest(), pregunta27.getEnunciado(), pregunta27.getOpcionA(), pregunta27.getOpcionB(),
                    pregunta27.getOpcionC(), pregunta27.getOpcionD(), pregunta27.getOpcionCorrecta());
            Pregunta pregunta28= new Pregunta(db.obtenerIdTest(test3.getNombre()), "¿Cuál de las siguientes circunstancias no se menciona en el art. 14 de la Constitución española, al reconocer el principio de igualdad?", "La edad.", "El nacimiento.", "La raza.", "La opinión.", "A");
            db.insertarPregunta(pregunta28.getIdTest(), pregunta28.getEnunciado(), pregunta28.getOpcionA(), pregunta28.getOpcionB(),
                    pregunta28.getOpcionC(), pregunta28.getOpcionD(), pregunta28.getOpcionCorrecta());
            // Closes the Spanish branch: ten questions for each of the three tests, thirty in all,
            // each attached by name lookup to the header inserted above it.
            Pregunta pregunta29= new Pregunta(db.obtenerIdTest(test3.getNombre()), "La detención preventiva podrá durar como máximo:", "24 horas.", "Lo que determine el juez.", "Lo que determine la autoridad policial.", "72 horas.", "D");
            db.insertarPregunta(pregunta29.getIdTest(), pregunta29.getEnunciado(), pregunta29.getOpcionA(), pregunta29.getOpcionB(),
                    pregunta29.getOpcionC(), pregunta29.getOpcionD(), pregunta29.getOpcionCorrecta());
        }
        else {
            //Test 1
            Test test1= new Test("Example test 1", "Maths", 10, 0, 0);
            // Same steps as the Spanish branch, but the lookup key here is the English name, so
            // questions in this branch are looked up by "Example test 1" and never by a Spanish
            // name.
            db.insertarTest(test1.getNombre(),test1.getDescripcion(),test1.getNumPreguntas(),test1.getNumFallosResta(),test1.getNumBlancasResta());
            // The arithmetic statements, options and letters are identical to the Spanish first
            // test; changing the option order in one branch without the other makes the stored
            // correct letters differ between the two languages.
            Pregunta pregunta= new Pregunta(db.obtenerIdTest(test1.getNombre()), "1 + 1 x 2 =", "1", "2", "3", "4", "C");
            db.insertarPregunta(pregunta.getIdTest(), pregunta.getEnunciado(), pregunta.getOpcionA(), pregunta.getOpcionB(),
                    pregunta.getOpcionC(), pregunta.getOpcionD(), pregunta.getOpcionCorrecta());
            Pregunta pregunta1= new Pregunta(db.obtenerIdTest(test1.getNombre()), "10 - 1 +3 -3 =", "5", "8", "9", "2", "C");
            db.insertarPregunta(pregunta1.getIdTest(), pregunta1.getEnunciado(), pregunta1.getOpcionA(), pregunta1.getOpcionB(),
                    pregunta1.getOpcionC(), pregunta1.getOpcionD(), pregunta1.getOpcionCorrecta());
            Pregunta pregunta2= new Pregunta(db.obtenerIdTest(test1.getNombre()), "3 x 2 - 10 =", "-24", "2", "-4", "8", "C");
            db.insertarPregunta(pregunta2.getIdTest(), pregunta2.getEnunciado(), pregunta2.getOpcionA(), pregunta2.getOpcionB(),
                    pregunta2.getOpcionC(), pregunta2.getOpcionD(), pregunta2.getOpcionCorrecta());
            Pregunta pregunta3= new Pregunta(db.obtenerIdTest(test1.getNombre()), "(10 / 5) x 2 =", "1", "2", "3", "4", "D");
            db.insertarPregunta(pregunta3.getIdTest(), pregunta3.getEnunciado(), pregunta3.getOpcionA(), pregunta3.getOpcionB(),
                    pregunta3.getOpcionC(), pregunta3.getOpcionD(), pregunta3.getOpcionCorrecta());
            Pregunta pregunta4= new Pregunta(db.obtenerIdTest(test1.getNombre()), "3 + 7 x 7 =", "52", "70", "20", "63", "A");
            db.insertarPregunta(pregunta4.getIdTest(), pregunta4.getEnunciado(), pregunta4.getOpcionA(), pregunta4.getOpcionB(),
                    pregunta4.getOpcionC(), pregunta4.getOpcionD(), pregunta4.getOpcionCorrecta());
            Pregunta pregunta5= new Pregunta(db.obtenerIdTest(test1.getNombre()), "( 3 + 7 ) x 7 =", "52", "70", "20", "63", "B");
            db.insertarPregunta(pregunta5.getIdTest(), pregunta5.getEnunciado(), pregunta5.getOpcionA(), pregunta5.getOpcionB(),
                    pregunta5.getOpcionC(), pregunta5.getOpcionD(), pregunta5.getOpcionCorrecta());
            Pregunta pregunta6= new Pregunta(db.obtenerIdTest(test1.getNombre()), "(5 - 2) x (5 - 2) =", "10", "-10", "-9", "9", "D");
            db.insertarPregunta(pregunta6.getIdTest(), pregunta6.getEnunciado(), pregunta6.getOpcionA(), pregunta6.getOpcionB(),
                    pregunta6.getOpcionC(), pregunta6.getOpcionD(), pregunta6.getOpcionCorrecta());
            // As in the Spanish set, 30 / -2 = -15 is option C.
            Pregunta pregunta7= new Pregunta(db.obtenerIdTest(test1.getNombre()), "(15 + 15) / (-2) =", "30", "15", "-15", "-30", "C");
            db.insertarPregunta(pregunta7.getIdTest(), pregunta7.getEnunciado(), pregunta7.getOpcionA(), pregunta7.getOpcionB(),
                    pregunta7.getOpcionC(), pregunta7.getOpcionD(), pregunta7.getOpcionCorrecta());
            Pregunta pregunta8= new Pregunta(db.obtenerIdTest(test1.getNombre()), "(10 - 50) x (50 - 10) =", "1000", "-1600", "-3000", "1600", "B");
            db.insertarPregunta(pregunta8.getIdTest(), pregunta8.getEnunciado(), pregunta8.getOpcionA(), pregunta8.getOpcionB(),
                    pregunta8.getOpcionC(), pregunta8.getOpcionD(), pregunta8.getOpcionCorrecta());
            Pregunta pregunta9= new Pregunta(db.obtenerIdTest(test1.getNombre()), "12 x 10 -150 =", "-30", "270", "-270", "400", "A");
            db.insertarPregunta(pregunta9.getIdTest(), pregunta9.getEnunciado(), pregunta9.getOpcionA(), pregunta9.getOpcionB(),
                    pregunta9.getOpcionC(), pregunta9.getOpcionD(), pregunta9.getOpcionCorrecta());
            //Test 2
            Test test2= new Test("Example test 2", "Geography", 10, 0, 0);
            // Second English header; its ten questions, pregunta10 through pregunta19, mirror the
            // Spanish geography questions with the same correct letters.
            db.insertarTest(test2.getNombre(),test2.getDescripcion(),test2.getNumPreguntas(),test2.getNumFallosResta(),test2.getNumBlancasResta());
            // Madrid, Paris, Berlin and London in that order put Paris in slot B, which matches
            // the letter.
            Pregunta pregunta10= new Pregunta(db.obtenerIdTest(test2.getNombre()), "The capital of France is:", "Madrid", "Paris", "Berlin", "London", "B");
            db.insertarPregunta(pregunta10.getIdTest(), pregunta10.getEnunciado(), pregunta10.getOpcionA(), pregunta10.getOpcionB(),
                    pregunta10.getOpcionC(), pregunta10.getOpcionD(), pregunta10.getOpcionCorrecta());
            Pregunta pregunta11= new Pregunta(db.obtenerIdTest(test2.getNombre()), "The capital of United States is:", "Chicago", "Washington D.C.", "New York", "Detroit", "B");
            db.insertarPregunta(pregunta11.getIdTest(), pregunta11.getEnunciado(), pregunta11.getOpcionA(), pregunta11.getOpcionB(),
                    pregunta11.getOpcionC(), pregunta11.getOpcionD(), pregunta11.getOpcionCorrecta());
            Pregunta pregunta12= new Pregunta(db.obtenerIdTest(test2.getNombre()), "Portugal is in:", "America", "Africa", "Asia", "Europe", "D");
            db.insertarPregunta(pregunta12.getIdTest(), pregunta12.getEnunciado(), pregunta12.getOpcionA(), pregunta12.getOpcionB(),
                    pregunta12.getOpcionC(), pregunta12.getOpcionD(), pregunta12.getOpcionCorrecta());
            Pregunta pregunta13= new Pregunta(db.obtenerIdTest(test2.getNombre()), "Italy is in:", "Asia", "Europe", "Africa", "America", "B");
            db.insertarPregunta(pregunta13.getIdTest(), pregunta13.getEnunciado(), pregunta13.getOpcionA(), pregunta13.getOpcionB(),
                    pregunta13.getOpcionC(), pregunta13.getOpcionD(), pregunta13.getOpcionCorrecta());
            Pregunta pregunta14= new Pregunta(db.obtenerIdTest(test2.getNombre()), "China is in:", "Asia", "America", "Europe", "Africa", "A");
            db.insertarPregunta(pregunta14.getIdTest(), pregunta14.getEnunciado(), pregunta14.getOpcionA(), pregunta14.getOpcionB(),
                    pregunta14.getOpcionC(), pregunta14.getOpcionD(), pregunta14.getOpcionCorrecta());
            // Egypt is the third option, so the letter is C, as in the Spanish version of this
            // question.
            Pregunta pregunta15= new Pregunta(db.obtenerIdTest(test2.getNombre()), "The Nile is in:", "Tunisia", "Morocco", "Egypt", "South Africa", "C");
            db.insertarPregunta(pregunta15.getIdTest(), pregunta15.getEnunciado(), pregunta15.getOpcionA(), pregunta15.getOpcionB(),
                    pregunta15.getOpcionC(), pregunta15.getOpcionD(), pregunta15.getOpcionCorrecta());
            Pregunta pregunta16= new Pregunta(db.obtenerIdTest(test2.getNombre()), "The capital of Spain is:", "Madrid", "Valencia", "Barcelona", "Seville", "A");
            db.insertarPregunta(pregunta16.getIdTest(), pregunta16.getEnunciado(), pregunta16.getOpcionA(), pregunta16.getOpcionB(),
                    pregunta16.getOpcionC(), pregunta16.getOpcionD(), pregunta16.getOpcionCorrecta());
            Pregunta pregunta17= new Pregunta(db.obtenerIdTest(test2.getNombre()), "The Amazon is in:", "Asia", "Africa", "Europe", "America", "D");
            db.insertarPregunta(pregunta17.getIdTest(), pregunta17.getEnunciado(), pregunta17.getOpcionA(), pregunta17.getOpcionB(),
                    pregunta17.getOpcionC(), pregunta17.getOpcionD(), pregunta17.getOpcionCorrecta());
            Pregunta pregunta18= new Pregunta(db.obtenerIdTest(test2.getNombre()), "Bogota is the capital of:", "Colombia", "Mexico", "Spain", "Portugal", "A");
            db.insertarPregunta(pregunta18.getIdTest(), pregunta18.getEnunciado(), pregunta18.getOpcionA(), pregunta18.getOpcionB(),
                    pregunta18.getOpcionC(), pregunta18.getOpcionD(), pregunta18.getOpcionCorrecta());
            Pregunta pregunta19= new Pregunta(db.obtenerIdTest(test2.getNombre()), "Caracas is the capital of:", "Argentina", "Peru", "Venezuela", "Honduras", "C");
            db.insertarPregunta(pregunta19.getIdTest(), pregunta19.getEnunciado(), pregunta19.getOpcionA(), pregunta19.getOpcionB(),
                    pregunta19.getOpcionC(), pregunta19.getOpcionD(), pregunta19.getOpcionCorrecta());
            //Test 3
            Test test3= new Test("Example test 3", "Flags", 10, 0, 0);
            // The third English test covers a topic with no counterpart in the Spanish third test,
            // so an edit to one of the third tests has nothing to mirror in the other branch.
            db.insertarTest(test3.getNombre(),test3.getDescripcion(),test3.getNumPreguntas(),test3.getNumFallosResta(),test3.getNumBlancasResta());
            // Each flag question has one statement, four colour descriptions and a letter pointing
            // at the matching slot, here C for "Blue and white".
            Pregunta pregunta20= new Pregunta(db.obtenerIdTest(test3.getNombre()), "The Scottish flag is:", "Black and white", "Red", "Blue and white", "Blue", "C");
            db.insertarPregunta(pregunta20.getIdTest(), pregunta20.getEnunciado(), pregunta20.getOpcionA(), pregunta20.getOpcionB(),
                    pregunta20.getOpcionC(), pregunta20.getOpcionD(), pregunta20.getOpcionCorrecta());
            Pregunta pregunta21= new Pregunta(db.obtenerIdTest(test3.getNombre()), "The Spanish flag is:", "Red and yellow", "Red", "Yellow", "Red and green", "A");
            db.insertarPregunta(pregunta21.getIdTest(), pregunta21.getEnunciado(), pregunta21.getOpcionA(), pregunta21.getOpcionB(),
                    pregunta21.getOpcionC(), pregunta21.getOpcionD(), pregunta21.getOpcionCorrecta());
            Pregunta pregunta22= new Pregunta(db.obtenerIdTest(test3.getNombre()), "The Japanese flag is:", "Red and black", "Red and yellow", "White and red", "White and blue", "C");
            db.insertarPregunta(pregunta22.getIdTest(), pregunta22.getEnunciado(), pregunta22.getOpcionA(), pregunta22.getOpcionB(),
                    pregunta22.getOpcionC(), pregunta22.getOpcionD(), pregunta22.getOpcionCorrecta());
            Pregunta pregunta23= new Pregunta(db.obtenerIdTest(test3.getNombre()), "The Italian flag is:", "Red and yellow", "Green, white and red", "Green, yellow and white", "Blue, white and red", "B");
            db.insertarPregunta(pregunta23.getIdTest(), pregunta23.getEnunciado(), pregunta23.getOpcionA(), pregunta23.getOpcionB(),
                    pregunta23.getOpcionC(), pregunta23.getOpcionD(), pregunta23.getOpcionCorrecta());
            Pregunta pregunta24= new Pregunta(db.obtenerIdTest(test3.getNombre()), "The Chinese flag is:", "Yellow and green", "Red", "Yellow", "Red and yellow", "D");
            db.insertarPregunta(pregunta24.getIdTest(), pregunta24.getEnunciado(), pregunta24.getOpcionA(), pregunta24.getOpcionB(),
                    pregunta24.getOpcionC(), pregunta24.getOpcionD(), pregunta24.getOpcionCorrecta());
            Pregunta pregunta25= new Pregunta(db.obtenerIdTest(test3.getNombre()), "The French flag is:", "Blue and white", "Blue, white and yellow", "Blue, white and red", "Blue and red", "C");
            db.insertarPregunta(pregunta25.getIdTest(), pregunta25.getEnunciado(), pregunta25.getOpcionA(), pregunta25.getOpcionB(),
                    pregunta25.getOpcionC(), pregunta25.getOpcionD(), pregunta25.getOpcionCorrecta());
            Pregunta pregunta26= new Pregunta(db.obtenerIdTest(test3.getNombre()), "The German flag is:", "Black, red and orange", "Black, red and yellow", "Black and white", "Red and yellow", "B");
            db.insertarPregunta(pregunta26.getIdTest(), pregunta26.getEnunciado(), pregunta26.getOpcionA(), pregunta26.getOpcionB(),
                    pregunta26.getOpcionC(), pregunta26.getOpcionD(), pregunta26.getOpcionCorrecta());
            Pregunta pregunta27= new Pregunta(db.obtenerIdTest(test3.getNombre()), "The Russian flag is:", "White, blue and red", "White, red and black", "Red and yellow", "Red", "A");
            db.insertarPregunta(pregunta27.getIdTest(), pregunta27.getEnunciado(), pregunta27.getOpcionA(), pregunta27.getOpcionB(),
                    pregunta27.getOpcionC(), pregunta27.getOpcionD(), pregunta27.getOpcionCorrecta());
            Pregunta pregunta28= new Pregunta(db.obtenerIdTest(test3.getNombre()), "The Canadian flag is:", "Red and white", "Red and green", "Blue and white", "Blue, red and white", "A");
            db.insertarPregunta(pregunta28.getIdTest(), pregunta28.getEnunciado(), pregunta28.getOpcionA(), pregunta28.getOpcionB(),
                    pregunta28.getOpcionC(), pregunta28.getOpcionD(), pregunta28.getOpcionCorrecta());
            Pregunta pregunta29= new Pregunta(db.obtenerIdTest(test3.getNombre()), "The Moroccan flag is:", "Blue and white", "Red and green", "Green and white", "Red", "B");
            // Last insert of the English branch; after it the method returns having passed three
            // tests and thirty questions to db, the same totals as the Spanish branch.
            db.insertarPregunta(pregunta29.getIdTest(), pregunta29.getEnunciado(), pregunta29.getOpcionA(), pregunta29.getOpcionB(),
                    pregunta29.getOpcionC(), pregunta29.getOpcionD(), pregunta29.getOpcionCorrecta());
        }
    }
}
