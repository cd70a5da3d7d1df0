/*
 * Serves files bundled under the app's www asset folder over HTTP and accepts uploads into
 * uploadDir. serve sends POST /upload to handleUpload and maps every other path to an asset, with
 * / standing for index.html. A missing asset gives 404. Content types come from getMimeType's
 * suffix table, falling back to text/plain.
 */
package app.server.web;

import android.content.res.AssetManager;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class AssetServer extends NanoHTTPD {

    public final AssetManager assets;
    public final File uploadDir;

    public AssetServer(int port, AssetManager assets, File uploadDir) {
        super(port);
        this.assets = assets;
        this.uploadDir = uploadDir;
        if (!uploadDir.exists()) {
            uploadDir.mkdirs();
        }
    }

    public final String getMimeType(String uri) {
        if (uri.endsWith(".html")) return "text/html";
        if (uri.endsWith(".js")) return "application/javascript";
        if (uri.endsWith(".css")) return "text/css";
        if (uri.endsWith(".png")) return "image/png";
        if (uri.endsWith(".jpg") || uri.endsWith(".jpeg")) return "image/jpeg";
        if (uri.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "text/plain";
    }

    public final Response handleUpload(IHTTPSession session) {
        try {
            Map<String, String> files = new HashMap<>();
            // NanoHTTPD saves each uploaded part to a temporary file and puts its path in this map
            // under the form field name, here file.
            session.parseBody(files);

            String path = files.get("file"); // 临时路径
            File tempFile = new File(path);
            String filename = session.getParms().get("filename");
            // getName keeps only the last path segment of the client-given name, so a/b/c.png is
            // saved as uploadDir/c.png, overwriting any file of that name.
            File dest = new File(uploadDir, new File(filename).getName());

            try (InputStream in = new java.io.FileInputStream(tempFile);
                 OutputStream out = new java.io.FileOutputStream(dest)) {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }

            return newFixedLengthResponse("success");
        } catch (Exception e) {
            // Any failure, including a missing file field or filename parameter, becomes a 500
            // reply reading Upload failed.
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", "Upload failed");
        }
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        if (session.getMethod() == Method.POST && uri.equals("/upload")) {
            return handleUpload(session);
        }

        if (uri.equals("/")) uri = "/index.html";
        try {
            InputStream is = assets.open("www" + uri);
            String mimeType = getMimeType(uri);
            // The asset stream is sent chunked, so its length need not be known up front.
            return newChunkedResponse(Response.Status.OK, mimeType, is);
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "File not found");
        }
    }
}
