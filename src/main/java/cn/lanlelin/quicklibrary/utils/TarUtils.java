package cn.lanlelin.quicklibrary.utils;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * Unpacks tar archives (ustar, with GNU long names and pax path records), gzip-compressed or
 * not. Regular files and directories are written; links and devices are skipped. Entries that
 * would land outside the target directory are refused.
 */
public class TarUtils {

    private static final int BLOCK = 512;

    /**
     * Unpacks the .tar.gz (or plain .tar) archive into targetDir, creating it when missing.
     * Returns true when the whole archive was read and written.
     */
    public static boolean untarGZip(File archive, String targetDir) {
        if (archive == null || !archive.isFile() || targetDir == null) {
            return false;
        }
        InputStream in = null;
        try {
            File target = new File(targetDir).getCanonicalFile();
            if (!target.isDirectory() && !target.mkdirs()) {
                return false;
            }
            BufferedInputStream buffered = new BufferedInputStream(new FileInputStream(archive));
            in = buffered;
            buffered.mark(2);
            int b1 = buffered.read();
            int b2 = buffered.read();
            buffered.reset();
            if (b1 == 0x1f && b2 == 0x8b) {
                in = new GZIPInputStream(buffered);
            }
            untar(in, target);
            return true;
        } catch (IOException | RuntimeException e) {
            LogUtils.error(e);
            return false;
        } finally {
            FileUtils.closeQuietly(in);
        }
    }

    private static void untar(InputStream in, File target) throws IOException {
        byte[] header = new byte[BLOCK];
        String longName = null;
        String paxPath = null;
        while (true) {
            if (!readBlock(in, header)) {
                // An archive may end without its two zero blocks.
                return;
            }
            if (isZeroBlock(header)) {
                return;
            }
            if (!checksumMatches(header)) {
                throw new IOException("bad tar header checksum");
            }
            long size = parseOctal(header, 124, 12);
            char type = (char) header[156];
            String name;
            if (paxPath != null) {
                name = paxPath;
            } else if (longName != null) {
                name = longName;
            } else {
                name = headerName(header);
            }
            if (type == 'L') {
                longName = trimNul(new String(readData(in, size), StandardCharsets.UTF_8));
                continue;
            }
            if (type == 'x') {
                paxPath = parsePaxPath(readData(in, size));
                continue;
            }
            longName = null;
            paxPath = null;
            if (type == 'g') {
                skipData(in, size);
                continue;
            }
            File out = resolve(target, name);
            if (type == '5') {
                if (!out.isDirectory() && !out.mkdirs()) {
                    throw new IOException("cannot create " + out);
                }
                skipData(in, size);
            } else if (type == '0' || type == '\0' || type == '7') {
                File parent = out.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                writeData(in, size, out);
            } else {
                skipData(in, size);
            }
        }
    }

    private static String headerName(byte[] header) {
        String name = cString(header, 0, 100);
        String magic = cString(header, 257, 6);
        if (magic.startsWith("ustar")) {
            String prefix = cString(header, 345, 155);
            if (prefix.length() > 0) {
                name = prefix + "/" + name;
            }
        }
        return name;
    }

    /**
     * The entry's file under target; an entry that escapes target (e.g. "../x" or "/etc/x")
     * is refused.
     */
    private static File resolve(File target, String name) throws IOException {
        String relative = name;
        while (relative.startsWith("/")) {
            relative = relative.substring(1);
        }
        File file = new File(target, relative).getCanonicalFile();
        String root = target.getPath() + File.separator;
        if (!file.equals(target) && !file.getPath().startsWith(root)) {
            throw new IOException("tar entry outside target: " + name);
        }
        return file;
    }

    private static void writeData(InputStream in, long size, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long left = size;
            while (left > 0) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (read < 0) {
                    throw new EOFException("tar entry cut short");
                }
                out.write(buffer, 0, read);
                left -= read;
            }
        } finally {
            out.close();
        }
        skipFully(in, padding(size));
    }

    private static byte[] readData(InputStream in, long size) throws IOException {
        if (size < 0 || size > 1024 * 1024) {
            throw new IOException("bad tar extension header size " + size);
        }
        byte[] data = new byte[(int) size];
        int off = 0;
        while (off < data.length) {
            int read = in.read(data, off, data.length - off);
            if (read < 0) {
                throw new EOFException("tar entry cut short");
            }
            off += read;
        }
        skipFully(in, padding(size));
        return data;
    }

    private static void skipData(InputStream in, long size) throws IOException {
        skipFully(in, size + padding(size));
    }

    private static long padding(long size) {
        long rest = size % BLOCK;
        return rest == 0 ? 0 : BLOCK - rest;
    }

    private static void skipFully(InputStream in, long count) throws IOException {
        byte[] buffer = new byte[BLOCK];
        long left = count;
        while (left > 0) {
            int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (read < 0) {
                throw new EOFException("tar archive cut short");
            }
            left -= read;
        }
    }

    /**
     * Reads one whole block; false at a clean end of the stream.
     */
    private static boolean readBlock(InputStream in, byte[] block) throws IOException {
        int off = 0;
        while (off < block.length) {
            int read = in.read(block, off, block.length - off);
            if (read < 0) {
                if (off == 0) {
                    return false;
                }
                throw new EOFException("tar header cut short");
            }
            off += read;
        }
        return true;
    }

    private static boolean isZeroBlock(byte[] block) {
        for (byte b : block) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The header checksum: the unsigned sum of all header bytes with the checksum field read as
     * spaces. Some writers used signed bytes, so that sum is accepted too.
     */
    private static boolean checksumMatches(byte[] header) {
        long stored = parseOctal(header, 148, 8);
        long unsigned = 0;
        long signed = 0;
        for (int i = 0; i < BLOCK; i++) {
            byte b = (i >= 148 && i < 156) ? (byte) ' ' : header[i];
            unsigned += b & 0xff;
            signed += b;
        }
        return stored == unsigned || stored == signed;
    }

    private static long parseOctal(byte[] header, int offset, int length) {
        long value = 0;
        int end = offset + length;
        int i = offset;
        while (i < end && (header[i] == ' ' || header[i] == 0)) {
            i++;
        }
        for (; i < end; i++) {
            byte b = header[i];
            if (b < '0' || b > '7') {
                break;
            }
            value = (value << 3) + (b - '0');
        }
        return value;
    }

    private static String cString(byte[] header, int offset, int length) {
        int end = offset;
        while (end < offset + length && header[end] != 0) {
            end++;
        }
        return new String(header, offset, end - offset, StandardCharsets.UTF_8);
    }

    private static String trimNul(String text) {
        int nul = text.indexOf('\0');
        return nul >= 0 ? text.substring(0, nul) : text;
    }

    /**
     * The path record of a pax extended header ("<len> path=<value>\n" records), or null.
     */
    private static String parsePaxPath(byte[] data) {
        int pos = 0;
        while (pos < data.length) {
            int space = pos;
            while (space < data.length && data[space] != ' ') {
                space++;
            }
            if (space >= data.length) {
                break;
            }
            int length;
            try {
                length = Integer.parseInt(new String(data, pos, space - pos, StandardCharsets.US_ASCII));
            } catch (NumberFormatException e) {
                break;
            }
            if (length <= space - pos || pos + length > data.length) {
                break;
            }
            int recordEnd = pos + length;
            if (data[recordEnd - 1] == '\n') {
                recordEnd--;
            }
            String record = new String(data, space + 1, recordEnd - space - 1, StandardCharsets.UTF_8);
            if (record.startsWith("path=")) {
                return record.substring(5);
            }
            pos += length;
        }
        return null;
    }
}
