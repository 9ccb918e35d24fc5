// Stand-in for the app's REST service (not the real service): builds its solid-colour PNGs and its game APK zips.
package stub.service;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Assets {
	/** The platform channel that ChannelIdFinder looks for in META-INF/BDPChannelID.xml. */
	static final String CHANNEL = "14270";

	private Assets() {
	}

	/** A w x h PNG of one RGB colour. */
	static byte[] png(int rgb, int w, int h) {
		try {
			byte[] row = new byte[1 + w * 3];
			for (int x = 0; x < w; x++) {
				row[1 + x * 3] = (byte) (rgb >> 16);
				row[2 + x * 3] = (byte) (rgb >> 8);
				row[3 + x * 3] = (byte) rgb;
			}
			ByteArrayOutputStream pixels = new ByteArrayOutputStream();
			DeflaterOutputStream z = new DeflaterOutputStream(pixels, new Deflater(9));
			for (int y = 0; y < h; y++) {
				z.write(row);
			}
			z.close();
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(ihdr);
			d.writeInt(w);
			d.writeInt(h);
			d.write(new byte[] {8, 2, 0, 0, 0});
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			chunk(out, "IHDR", ihdr.toByteArray());
			chunk(out, "IDAT", pixels.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}

	/** A zip standing for a game's APK: the channel file, a description and kb KiB of filler. */
	static byte[] apk(String pkg, int versionCode, String name, int kb) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bytes);
			zip.putNextEntry(new ZipEntry("META-INF/BDPChannelID.xml"));
			zip.write(("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<BDPChannelID>" + CHANNEL + "</BDPChannelID>\n")
					.getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry("assets/game.properties"));
			zip.write(("package=" + pkg + "\nversion_code=" + versionCode + "\nname=" + name + "\n").getBytes(StandardCharsets.UTF_8));
			zip.setLevel(Deflater.NO_COMPRESSION);
			zip.putNextEntry(new ZipEntry("assets/filler.bin"));
			byte[] filler = new byte[kb * 1024];
			new Random(pkg.hashCode()).nextBytes(filler);
			zip.write(filler);
			zip.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
