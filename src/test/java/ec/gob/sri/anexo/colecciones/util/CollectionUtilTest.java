/*
 * Checks both isNullOrEmpty overloads, for Collection and for Map, on null, empty and one-element
 * inputs, expecting true only for null and empty.
 */
package ec.gob.sri.anexo.colecciones.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

/**
 * Pruebas de la verificacion de colecciones y mapas nulos o vacios.
 */
public class CollectionUtilTest {

	@Test
	public void verificaNuloOVacio() {
		// The casts pick the overload, since a bare null would match both the Collection and the
		// Map version and fail to compile.
		assertTrue(CollectionUtil.isNullOrEmpty((Collection) null));
		assertTrue(CollectionUtil.isNullOrEmpty(Collections.emptyList()));
		assertFalse(CollectionUtil.isNullOrEmpty(Collections.singletonList("a")));
		assertTrue(CollectionUtil.isNullOrEmpty((Map) null));
		assertTrue(CollectionUtil.isNullOrEmpty(Collections.emptyMap()));
		assertFalse(CollectionUtil.isNullOrEmpty(Collections.singletonMap("a", "b")));
	}
}
