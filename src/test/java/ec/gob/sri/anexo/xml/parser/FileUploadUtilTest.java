/*
 * Tests FileUploadUtil by building zip archives in memory and feeding them through the same
 * sequence the server uses: obtenerZipFile on the uploaded stream, then obtenerArchivoUnicoDeZip
 * on the resulting ZipFile, then copiar into a buffer. Validation failures surface as
 * ExcepcionValidacionArchivo, and their messages are compared with expected texts. Further tests
 * check that the temporary-file writers keep the input bytes intact, and that the buffered writer
 * stays inside the jboss.server.temp.dir directory.
 */
package ec.gob.sri.anexo.xml.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import ec.gob.sri.anexo.exceptions.ExcepcionValidacionArchivo;
import ec.gob.sri.anexo.exceptions.TipoExcepcionArchivoEnum;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Pruebas de la carga de archivos zip subidos.
 */
public class FileUploadUtilTest {

	/**
	 * Fresh per-test directory, used as the server temp dir.
	 */
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private final FileUploadUtil util = new FileUploadUtil();

	/**
	 * Crea un zip en memoria con una entrada por nombre, cuyo contenido es un xml con el nombre
	 */
	private static byte[] zip(String... nombres) throws IOException {
		// The bytes are read only after close, which writes the zip central directory; read
		// earlier, they would not form a readable archive.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		for (String nombre : nombres) {
			zip.putNextEntry(new ZipEntry(nombre));
			zip.write(("<anexo>" + nombre + "</anexo>").getBytes("UTF-8"));
			zip.closeEntry();
		}
		zip.close();
		return bytes.toByteArray();
	}

	/**
	 * Sube los datos como lo hace el servidor y devuelve el texto del xml contenido
	 */
	private String leerXmlSubido(byte[] subido) throws IOException, ExcepcionValidacionArchivo {
		// Try-with-resources closes the ZipFile even when validation throws.
		try (ZipFile zip = util.obtenerZipFile(new ByteArrayInputStream(subido))) {
			ByteArrayOutputStream xml = new ByteArrayOutputStream();
			util.copiar(util.obtenerArchivoUnicoDeZip(zip), xml);
			return xml.toString("UTF-8");
		}
	}

	/**
	 * Sube los datos como lo hace el servidor y devuelve el mensaje de la validacion
	 */
	private String mensajeDeValidacion(byte[] subido) throws IOException {
		try {
			leerXmlSubido(subido);
			// fail throws, so this return only satisfies the compiler.
			fail("Se esperaba ExcepcionValidacionArchivo");
			return null;
		} catch (ExcepcionValidacionArchivo e) {
			return e.getMessage();
		}
	}

	@Test
	public void obtieneElXmlUnicoDelZipSubido() throws Exception {
		assertEquals("<anexo>anexo.xml</anexo>", leerXmlSubido(zip("anexo.xml")));
	}

	@Test
	public void rechazaZipSinUnUnicoXml() throws Exception {
		assertEquals(TipoExcepcionArchivoEnum.NO_UNICO.getDescripcion(), mensajeDeValidacion(zip("a.xml", "b.xml")));
		// An archive with no entries is also rejected, as is one whose only entry lacks the xml
		// extension, and bytes that are not a zip at all.
		assertEquals("El archivo ZIP debe contener solamente un archivo xml", mensajeDeValidacion(zip()));
		assertEquals("El archivo contenido dentro del ZIP no tiene extension xml()", mensajeDeValidacion(zip("b.txt")));
		assertEquals("Error al crear archivo zip temporal", mensajeDeValidacion("no es un zip".getBytes("UTF-8")));
	}

	@Test
	public void escribeLosDatosSubidosEnUnZipTemporal() throws Exception {
		byte[] datos = new byte[3000];
		for (int i = 0; i < datos.length; i++) {
			// The cast wraps, so every byte value appears; for example, index 200 stores -56.
			datos[i] = (byte) i;
		}
		assertArrayEquals(datos, Files.readAllBytes(util.crearArchivoZipTemporalNoBuffer(datos).toPath()));
		assertArrayEquals(datos, Files.readAllBytes(util.crearArchivoZipTemporal(new ByteArrayInputStream(datos)).toPath()));
	}

	@Test
	public void escribeEnLaCarpetaTemporalDelServidorSinSalirDeElla() throws Exception {
		File temporalServidor = carpeta.newFolder("tmp");
		// setProperty returns the previous value, so the finally block can restore or clear it for
		// later tests.
		String anterior = System.setProperty("jboss.server.temp.dir", temporalServidor.getPath());
		try {
			byte[] datos = zip("a.xml");
			File archivo = util.crearArchivoZipTemporalBuffer("anexo", datos);
			// The name gains a .zip suffix and lands directly in the server temp dir; canonical
			// forms make the two paths comparable.
			assertEquals(new File(temporalServidor, "anexo.zip").getCanonicalFile(), archivo.getCanonicalFile());
			assertArrayEquals(datos, Files.readAllBytes(archivo.toPath()));

			// A name that climbs out with ../ yields null, and no file appears in the parent
			// folder.
			assertNull(util.crearArchivoZipTemporalBuffer("../fuera", datos));
			assertFalse(new File(carpeta.getRoot(), "fuera.zip").exists());
		} finally {
			if (anterior == null) {
				System.clearProperty("jboss.server.temp.dir");
			} else {
				System.setProperty("jboss.server.temp.dir", anterior);
			}
		}
	}
}
