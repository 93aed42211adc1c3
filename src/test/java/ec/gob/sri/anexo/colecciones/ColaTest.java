/*
 * Checks that a Cola built with capacity 2 drops its oldest element on a third add, keeping the
 * rest in insertion order.
 */
package ec.gob.sri.anexo.colecciones;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * Pruebas de la cola de tamanio limitado.
 */
public class ColaTest {

	@Test
	public void descartaElMasAntiguoAlLlenarse() {
		Cola<String> cola = new Cola<String>(2);
		cola.add("a");
		cola.add("b");
		cola.add("c");
		assertEquals(Arrays.asList("b", "c"), cola);
	}
}
