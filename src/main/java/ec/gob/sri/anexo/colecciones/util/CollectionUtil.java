package ec.gob.sri.anexo.colecciones.util;

import java.util.Collection;
import java.util.Map;

/**
 * Utilitario para asistir en el uso de colecciones.
 * 
 *
 */
public final class CollectionUtil {

	private CollectionUtil() {
		//Evitar instanciamiento
	}

	/**
	 * Verifica si la coleccion es nula o vacia
	 * @param coleccion
	 * @return true si es nulo o si esta vacio
	 */
	public static boolean isNullOrEmpty(Collection coleccion) {
		// Takes raw types so any generic collection can be passed; null is checked first to avoid
		// calling isEmpty on it.
		return coleccion == null || coleccion.isEmpty();
	}
	
	/**
	 * Verifica si el mapa es nulo o vacio
	 * @param mapa
	 * @return true si es nulo o si esta vacio
	 */
	public static boolean isNullOrEmpty(Map mapa) {
		// Same rule as for collections: null or a map with no entries.
		return mapa == null || mapa.isEmpty();
	}
}
