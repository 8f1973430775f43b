/*
 * Converts ints, longs and strings to and from little-endian bytes, and reads or writes them on
 * streams. A string is written as a 4-byte length followed by its bytes, and ReadString expects
 * that same layout.
 */
package com.meldatra.nd.tw;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class Util {
	/**
	 * Byte 0 is least significant, so {0x01,0x02,0x00,0x00} gives 0x0201 = 513. A null array or
	 * one shorter than 4 bytes gives 0.
	 */
	public static int ByteToInt(byte[] buf) {
		int r = 0;

		if (buf != null && buf.length >= 4) {
			// Each byte is masked with 0xff so that a negative byte such as -1 adds 0xff instead
			// of setting all higher bits.
			r = (buf[3] & 0xff) << 24 | (buf[2] & 0xff) << 16
					| (buf[1] & 0xff) << 8 | (buf[0] & 0xff) << 0;

		}

		return r;
	}

	/**
	 * Inverse of ByteToInt: 513 becomes {0x01,0x02,0x00,0x00}.
	 */
	public static byte[] IntToByte(int r) {
		byte[] buf = new byte[4];

		buf[0] = (byte) (r >> 0);
		buf[1] = (byte) (r >> 8);
		buf[2] = (byte) (r >> 16);
		buf[3] = (byte) (r >> 24);

		return buf;
	}

	public static long ByteToLong(byte[] buf) {
		long r = 0;

		if (buf != null && buf.length >= 8) {
			// Each byte is cast to long before shifting so that shifts of 32 or more do not wrap,
			// as int shifts would.
			r = (long) (buf[7] & 0xff) << 56 | (long) (buf[6] & 0xff) << 48
					| (long) (buf[5] & 0xff) << 40
					| (long) (buf[4] & 0xff) << 32
					| (long) (buf[3] & 0xff) << 24
					| (long) (buf[2] & 0xff) << 16
					| (long) (buf[1] & 0xff) << 8
					| (long) (buf[0] & 0xff) << 0;
		}

		return r;
	}

	public static byte[] LongToByte(Long r) {
		byte[] buf = new byte[8];

		buf[0] = (byte) (r >> 0);
		buf[1] = (byte) (r >> 8);
		buf[2] = (byte) (r >> 16);
		buf[3] = (byte) (r >> 24);
		buf[4] = (byte) (r >> 32);
		buf[5] = (byte) (r >> 40);
		buf[6] = (byte) (r >> 48);
		buf[7] = (byte) (r >> 56);

		return buf;
	}

	public static String ByteToString(byte[] buf)
			throws UnsupportedEncodingException {
		String r = null;

		if (buf != null) {
			r = new String(buf, "UTF-8");
		}

		return r;
	}

	public static byte[] StringToBytes(String r) {
		byte[] buf = null;

		if (r != null) {
			buf = r.getBytes();
		}

		return buf;
	}
	
	/**
	 * Returns null for a null stream, a length of 0 or less, fewer remaining bytes than the
	 * length, or a short read. The length prefix, when present, is consumed in every case.
	 */
	public static String ReadString(InputStream input) throws IOException {
		String s = null;
		
		if(input != null) {
			int length = Util.ReadInt(input);
			if(length > 0 && input.available() >= length) {
				byte[] stringBytes = new byte[length];
				if(input.read(stringBytes) == length) {
					s = Util.ByteToString(stringBytes);
				}
			}
		}
		
		return s;
	}
	
	public static Boolean WriteString(OutputStream out, String value) throws IOException {
		if(out == null) {
			return null;
		}
		
		// A null value is written as length 0 with no bytes, which ReadString reads back as null.
		byte[] dataValue = StringToBytes(value == null ? "" : value);
		Util.WriteInt(out, dataValue.length);
		out.write(dataValue);
		
		return true;
	}
	
	public static int ReadInt(InputStream input) throws IOException {
		int i = 0;
		
		// Fewer than 4 available bytes returns 0 without consuming anything, so that case looks
		// the same as a stored zero.
		if(input != null && input.available() >= 4) {
			byte[] dataarray = new byte[4];
			input.read(dataarray);
			i = Util.ByteToInt(dataarray);
		}
		
		return i;
	}
	
	public static Boolean WriteInt(OutputStream out, int value) throws IOException {
		if(out == null) {
			return false;
		}
		
		byte[] dataarray = IntToByte(value);
		if(dataarray != null) {
			out.write(dataarray);
			return true;
		}
		return false;
	}
	
	public static Long ReadLong(InputStream input) throws IOException {
		Long l = null;
		// Fewer than 8 available bytes yields 0 without consuming anything.
		if(input != null && input.available() >= 8) {
			byte[] dataarray = new byte[8];
			input.read(dataarray);
			l = Util.ByteToLong(dataarray);
		} else {
			l = 0L;
		}
		return l;
	}
	
	public static Boolean WriteLong(OutputStream out, long value) throws IOException {
		if(out == null) {
			return false;
		}
		byte[] dataarray = LongToByte(value);
		if(dataarray != null) {
			out.write(dataarray);
			return true;
		}
		
		return false;
	}
}
