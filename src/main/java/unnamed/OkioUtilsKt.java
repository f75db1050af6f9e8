/*
 * Static facade that turns plain Java streams, files and sockets into the program's ReadableSource
 * and FlowSource types and wraps those in buffered variants. Every method only delegates:
 * buffering goes to SourceAdaptersKt, while stream, file and socket conversion and the
 * assertion-error check go to JvmStreamAdapters. The socket and file variants pass on the
 * IOException or FileNotFoundException that their delegates declare.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public final class OkioUtilsKt {
    public static final BufferedReadableSource bufferSource(ReadableSource source) {
        return SourceAdaptersKt.wrapSharedSource(source);
    }

    public static final boolean isAndroidAssertionError(AssertionError assertionError) {
        return JvmStreamAdapters.isAndroidAssertionError(assertionError);
    }

    public static final BufferedFlowSource bufferSink(FlowSource flowSource) {
        return SourceAdaptersKt.wrapSequence(flowSource);
    }

    public static final FlowSource sinkFromStream(OutputStream outputStream) {
        return JvmStreamAdapters.sinkFromStream(outputStream);
    }

    public static final FlowSource sinkFromSocket(Socket socket) throws IOException {
        return JvmStreamAdapters.sinkFromSocket(socket);
    }

    public static final ReadableSource sourceFromFile(File file) throws FileNotFoundException {
        return JvmStreamAdapters.sourceFromFile(file);
    }

    public static final ReadableSource sourceFromStream(InputStream inputStream) {
        return JvmStreamAdapters.sourceFromStream(inputStream);
    }

    public static final ReadableSource sourceFromSocket(Socket socket) throws IOException {
        return JvmStreamAdapters.sourceFromSocket(socket);
    }
}
