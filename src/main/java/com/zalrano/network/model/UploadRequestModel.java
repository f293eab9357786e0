/*
 * Builds a multipart/form-data request body in memory from three parts: a uid string, a JSON
 * request model and raw JPEG bytes. Callers set uid, request and data through the setters, then
 * call toByteArray. toByteArray passes the work to the private reconvert, which writes each part
 * behind the shared boundary and returns the collected bytes. All three fields must be set first,
 * because reconvert dereferences each of them.
 */
package com.zalrano.network.model;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class UploadRequestModel implements NetworkModel {

    /**
     * Each part opens with SEPARATOR plus these bytes on their own line, and the body ends with
     * the same pair followed by a second SEPARATOR. This text must not occur inside the JSON or
     * the JPEG bytes, or a multipart parser would split the body there.
     */
    public static final String BOUNDARY_STRING = "ZalraNo_BLACKBERRY";
    public static final byte[] BOUNDARY_BYTES = BOUNDARY_STRING.getBytes();
    public static final byte[] SEPARATOR = "--".getBytes();
    /**
     * CRLF line ending used by the multipart format; two in a row end a part's headers.
     */
    public static final byte[] LINE = "\r\n".getBytes();
    public static final String DISPOSITION = "Content-Disposition: form-data; name=";
    public static final String CONTENTTYPE = "Content-Type: image/jpeg";

    public static final String IDENTIFIER = "\"UPLOAD_IDENTIFIER\"";
    public static final String JSON = "\"json\"";
    /**
     * Field name and file name for the single image part; only one image part is ever written, so
     * both are fixed.
     */
    public static final String IMAGE = "\"Zalrano0\"; filename=\"a0.jpg\"";

    /**
     * Generate the following style.
     * 
     * <pre>
     * --ZalraNo_BLACKBERRY
     * Content-Disposition: form-data; name="UPLOAD_IDENTIFIER"
     * 
     * (uid)
     * --ZalraNo_BLACKBERRY
     * Content-Disposition: form-data; name="json"
     * 
     * (request json)
     * --ZalraNo_BLACKBERRY
     * Content-Disposition: form-data; name="Zalrano0"; filename="a0.jpg"
     * Content-Type: image/jpeg
     * 
     * (binary data)
     * --ZalraNo_BLACKBERRY--
     * </pre>
     * 
     */
    private byte[] reconvert() {

        // Declared outside the try so the finally block can close whatever was opened. On an
        // IOException the trace is printed and null is returned, so callers get null rather than
        // an exception.
        ByteArrayOutputStream baos = null;
        DataOutputStream out = null;

        try {

            baos = new ByteArrayOutputStream();
            out = new DataOutputStream(baos);

            out.write(SEPARATOR);
            out.write(BOUNDARY_BYTES);
            out.write(LINE);
            out.write(DISPOSITION.getBytes("UTF-8"));
            out.write(IDENTIFIER.getBytes("UTF-8"));
            out.write(LINE);
            // The second LINE leaves an empty line, which separates the part's headers from its
            // value.
            out.write(LINE);
            out.write(getUid().getBytes("UTF-8"));
            out.write(LINE);

            out.write(SEPARATOR);
            out.write(BOUNDARY_BYTES);
            out.write(LINE);
            out.write(DISPOSITION.getBytes("UTF-8"));
            out.write(JSON.getBytes("UTF-8"));
            out.write(LINE);
            out.write(LINE);
            // The part value is the request model's toString text, encoded as UTF-8.
            out.write(getRequest().toString().getBytes("UTF-8"));
            out.write(LINE);

            out.write(SEPARATOR);
            out.write(BOUNDARY_BYTES);
            out.write(LINE);
            out.write(DISPOSITION.getBytes("UTF-8"));
            out.write(IMAGE.getBytes("UTF-8"));
            out.write(LINE);
            out.write(CONTENTTYPE.getBytes("UTF-8"));
            out.write(LINE);
            out.write(LINE);

            // Image bytes are copied unchanged, with no transfer encoding; a null data array
            // throws NullPointerException here, which the IOException handler does not catch.
            out.write(getData());

            // This CRLF belongs to the closing delimiter, not to the image, so the body's last
            // line reads --ZalraNo_BLACKBERRY-- with no line break after it.
            out.write(LINE);
            out.write(SEPARATOR);
            out.write(BOUNDARY_BYTES);
            out.write(SEPARATOR);
            out.flush();
            out.close();
            return baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();

            return null;
        } finally {

            if (null != out) {

                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != baos) {

                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*
     * ==============[ fields and methods ]==============
     */

    private String uid;

    public String getUid() {

        return uid;
    }

    public void setUid(String uid) {

        this.uid = uid;
    }

    private JSONRequestModel request;

    public JSONRequestModel getRequest() {

        return request;
    }

    public void setRequest(JSONRequestModel request) {

        this.request = request;
    }

    private byte[] data;

    public byte[] getData() {

        return data;
    }

    public void setData(byte[] data) {

        this.data = data;
    }

    /**
     * The body is rebuilt on every call, so setter changes made after an earlier call show up in
     * the next result.
     */
    @Override
    public byte[] toByteArray() {

        return reconvert();
    }
}
