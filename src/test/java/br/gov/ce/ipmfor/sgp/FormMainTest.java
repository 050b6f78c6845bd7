/*
 * Tests FormMain by calling its applet lifecycle methods directly, then checking the log text
 * area, the log's background colour and what reaches standard output. The reader is a folder under
 * a temporary directory, named by the dpfp.reader property. Writing a PNG into that folder is a
 * finger read, and deleting the folder unplugs the reader. The page's script calls are printed on
 * standard output, so a reading handed to the page appears there as a fingerprint(...) line.
 * Capture runs on its own thread, so the tests poll with await instead of asserting at once.
 */
package br.gov.ce.ipmfor.sgp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Base64;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.digitalpersona.onetouch.DPFPDataPurpose;
import com.digitalpersona.onetouch.DPFPGlobal;
import com.digitalpersona.onetouch.DPFPSample;

/**
 * Runs FormMain as the browser stand-in does, with the reader stand-in on a temporary folder.
 */
public class FormMainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream stdout;
	private FormMain form;
	private JTextArea log;

	@Before
	public void captureStandardOutput() {
		stdout = System.out;
		// Each test starts with an empty buffer, so out.toString() holds only what this test's
		// form printed.
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restoreStandardOutput() {
		// Restoring matters because later tests and the test runner print to the real console.
		System.setOut(stdout);
	}

	private void start(File reader) {
		// The property is read on each reader lookup, so a folder that does not exist gives an
		// empty reader list.
		System.setProperty("dpfp.reader", reader.getPath());
		form = new FormMain();
		form.init();
		form.start();
		// The log is the view of the scroll pane that is the content pane's second component; any
		// change to FormMain's layout breaks this cast.
		log = (JTextArea) ((JScrollPane) form.getContentPane().getComponent(1)).getViewport().getView();
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls every 20 ms and fails after 20 seconds.
		for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("esperou demais", System.currentTimeMillis() < end);
		}
	}

	/** Puts a finger in the reader: grey stripes of the given width, or a flat grey with width 0. */
	private DPFPSample put(File reader, String name, int stripe) throws Exception {
		BufferedImage image = new BufferedImage(64, 80, BufferedImage.TYPE_BYTE_GRAY);
		byte[] pixels = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
		for (int i = 0; i < pixels.length; i++) {
			// With width 64, i % 64 is the column; with stripe 4, columns 0 to 3 are 20 and
			// columns 4 to 7 are 220, alternating. Flat 128 has no variance, so feature extraction
			// rejects it.
			pixels[i] = (byte) (stripe == 0 ? 128 : i % 64 / stripe % 2 * 200 + 20);
		}
		File file = tmp.newFile(name + ".png");
		ImageIO.write(image, "png", file);
		// The file is written elsewhere and then moved in, so the capture thread only sees a
		// complete image.
		Files.move(file.toPath(), new File(reader, file.getName()).toPath());
		return new DPFPSample(64, 80, pixels);
	}

	private static String handed(DPFPSample sample) throws Exception {
		byte[] features = DPFPGlobal.getFeatureExtractionFactory().createFeatureExtraction()
				.createFeatureSet(sample, DPFPDataPurpose.DATA_PURPOSE_VERIFICATION).serialize();
		// Builds the exact call text the page should receive; the 257 feature bytes give 344 MIME
		// Base64 characters, broken into lines.
		return "fingerprint(" + Base64.getMimeEncoder().encodeToString(features) + ")";
	}

	private static int count(String text, String part) {
		// A limit of -1 keeps trailing empty parts, so a match at the very end still counts:
		// "x,y," split on "," gives 3 parts, so 2 matches.
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void startsCaptureWhenTheReaderIsThereAndAsksForOneOtherwise() throws Exception {
		start(tmp.newFolder());
		assertTrue(log.getText().matches("(?s)O leitor .+ está conectado!\n.*"));
		assertEquals(Color.YELLOW, log.getBackground());
		assertTrue(out.toString().contains("SGP - Método Init() chamado"));
		assertTrue(out.toString().contains("SGP - Método Start() chamado"));

		start(new File(tmp.getRoot(), "ausente"));
		assertEquals("Conecte um leitor biométrico compatível e reinicie a aplicação.\n", log.getText());
		assertEquals(Color.RED, log.getBackground());
	}

	@Test
	public void tellsWhenTheReaderWaitsAndWhenItGoes() throws Exception {
		File reader = tmp.newFolder();
		start(reader);
		await(() -> log.getText().contains("Aguardando leitura..."));
		// Only an empty folder can be deleted, so the reader must hold no unread files here.
		assertTrue(reader.delete());
		await(() -> log.getText().matches("(?s).*O sensor .+ foi desconectado deste computador\\.\n\n"));
		assertEquals(Color.RED, log.getBackground());
	}

	@Test
	public void handsEachFingerReadToThePage() throws Exception {
		File reader = tmp.newFolder();
		start(reader);
		for (int stripe = 3; stripe <= 4; stripe++) {
			String handed = handed(put(reader, "dedo" + stripe, stripe));
			await(() -> out.toString().contains(handed));
			assertEquals(Color.GREEN, log.getBackground());
		}
		assertEquals(2, count(out.toString(), "fingerprint("));
		assertEquals(2, count(log.getText(), "Imagem capturada!\nLeitura da digital efetuada com sucesso!\n"));
	}

	@Test
	public void handsNoPoorReadingToThePageAndGoesOn() throws Exception {
		File reader = tmp.newFolder();
		start(reader);
		// The flat image is read and logged as captured, but it must not reach the page.
		put(reader, "a", 0);
		String handed = handed(put(reader, "b", 4));
		await(() -> out.toString().contains(handed));
		assertEquals(1, count(out.toString(), "fingerprint("));
		assertEquals(2, count(log.getText(), "Imagem capturada!"));
		assertEquals(1, count(log.getText(), "sucesso!"));
	}

	@Test
	public void stopsCaptureWhenThePageIsLeftAndLeavesTheHostRunning() throws Exception {
		File reader = tmp.newFolder();
		start(reader);
		await(() -> log.getText().contains("Aguardando leitura..."));
		form.stop();
		form.destroy();
		assertTrue(out.toString().contains("SGP - Método Destroy() chamado"));
		put(reader, "depois", 4);
		// Waits across several of the capture thread's 200 ms polls; the file still being there
		// shows that nothing read it.
		Thread.sleep(1000);
		assertEquals(1, reader.list().length);
		assertEquals(0, count(out.toString(), "fingerprint("));
	}

	@Test
	public void coloursTheLogByTypeUntilTwoSecondsPass() throws Exception {
		start(new File(tmp.getRoot(), "ausente"));
		Color[] colours = {Color.WHITE, Color.GREEN, Color.YELLOW, Color.RED};
		for (MessageType type : MessageType.values()) {
			form.writeLog(type.name(), type);
			// Untyped messages must keep the colour that the typed message set, which is indexed
			// by ordinal.
			form.writeLog("sem tipo", null);
			form.writeLog("sem tipo");
			assertEquals(colours[type.ordinal()], log.getBackground());
		}
		await(() -> Color.WHITE.equals(log.getBackground()));
	}
}
