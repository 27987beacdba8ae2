/*
 * Wraps each outgoing request body so that every chunk OkHttp writes is counted and reported to a
 * FileLoadListener as bytes written so far, total length, and whether the two are equal. Requests
 * without a body pass through untouched. The wrapper keeps the original content type and length,
 * so headers derived from them stay the same.
 */
package com.lansazo.business.net;

import com.lansazo.business.net.listener.FileLoadListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class UpLoadProgressInterceptor implements Interceptor {

    private final FileLoadListener listener;

    public UpLoadProgressInterceptor(FileLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.body() == null) {
            return chain.proceed(request);
        }
        Request progressRequest = request.newBuilder()
                .method(request.method(), new ProgressRequestBody(request.body()))
                .build();
        return chain.proceed(progressRequest);
    }

    private class ProgressRequestBody extends RequestBody {

        private final RequestBody body;

        ProgressRequestBody(RequestBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once per write; if the body reports -1 for an unknown length, done is never
            // true, because written only grows from zero.
            long total = contentLength();
            BufferedSink progressSink = Okio.buffer(new ForwardingSink(sink) {
                // A fresh counter for each writeTo call, so a body written again starts counting
                // from zero.
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Called once per chunk on the thread that writes the body; for example, a
                    // 10,000-byte body written as 8,192 and then 1,808 bytes reports (8192, 10000,
                    // false) and then (10000, 10000, true).
                    listener.onProgressUpdate(written, total, written == total);
                }
            });
            body.writeTo(progressSink);
            // Pushes bytes still buffered in progressSink into sink; without it, the tail of the
            // body and the final progress call could be left unwritten.
            progressSink.flush();
        }
    }
}
