package ec.gob.sri.anexo.texto.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Pruebas de la verificacion de cadenas nulas o vacias.
 */
public class StringUtilTest {

	@Test
	public void verificaNulaOVacia() {
		assertTrue(StringUtil.isNullOrEmpty(null));
		assertTrue(StringUtil.isNullOrEmpty(""));
		// Whitespace is not trimmed, so a single space counts as non-empty
		assertFalse(StringUtil.isNullOrEmpty(" "));
	}
}
