/*
 * A LinkedList capped at tamanioMaximo elements: once full, each add drops the head element before
 * appending, so it keeps the newest ones.
 */
package ec.gob.sri.anexo.colecciones;

import java.util.LinkedList;

/**
 * Colección de tipo LinkedList con tamaño limitado.
 * 
 *
 */
public class Cola<T> extends LinkedList<T> {
	private static final long serialVersionUID = 6073512425890458098L;
	private int tamanioMaximo;
	
	public Cola(int tamanio) {
		this.tamanioMaximo = tamanio;
	}
	
	public Cola() {
		this(Integer.MAX_VALUE);
	}
	
	@Override
	public boolean add(T e) {
		// Example: with limit 3 holding [a, b, c], add(d) removes a from the head, leaving [b, c,
		// d].
		if(this.size() == this.tamanioMaximo) {
			this.remove();
		}
		return super.add(e);
	}
	
	public int getTamanioMaximo() {
		return tamanioMaximo;
	}
}
