/*
 * Wraps an HttpURLConnection to turn a non-2xx response into readable error text and to disconnect
 * it on close. readErrorBody returns null on success, so a null result means the request went
 * through.
 */
package app.network;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

/**
 * Utility class around {@link HttpURLConnection}
 */
public final class ConnectionReader implements Closeable
{
    public final HttpURLConnection connection;

    public ConnectionReader(HttpURLConnection connection)
    {
        this.connection = connection;
    }

    /**
     * Returns the error message of a failed request, or null if the request succeeded.
     */
    public String readErrorBody()
    {
        // Any code outside 200..299, or a failure to read the code, counts as failed; for example,
        // 404 / 100 is 4.
        if (connectionFailed(connection))
        {
            try
            {
                // The text holds the URL and the code, then the error body line by line, with each
                // line ending in a newline.
                StringBuilder error = new StringBuilder()
                        .append("Unable to fetch ").append(connection.getURL())
                        .append(". Failed with ").append(connection.getResponseCode())
                        .append("\n");

                InputStream errorBody = connection.getErrorStream();
                // With no error body, only the header line is returned.
                if (errorBody == null)
                {
                    return error.toString();
                }
                BufferedReader errorReading = new BufferedReader(new InputStreamReader(errorBody));
                StringBuilder errorStream = new StringBuilder();
                try
                {
                    String line;
                    while ((line = errorReading.readLine()) != null)
                    {
                        errorStream.append(line);
                        errorStream.append('\n');
                    }
                }
                finally
                {
                    // Failures while closing are swallowed so they cannot replace the text already
                    // read.
                    try
                    {
                        errorReading.close();
                    }
                    catch (Exception ignored)
                    {
                        // failures while closing are ignored
                    }
                }
                return error.append(errorStream.toString()).toString();
            }
            catch (IOException e)
            {
                // A read failure is logged and its message becomes the result, which may itself be
                // null.
                com.airbnb.lottie.utils.Logger.warning("get error failed ", e);
                return e.getMessage();
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Indicates whether the response code is not a 2xx code or could not be read.
     */
    private boolean connectionFailed(HttpURLConnection connection)
    {
        try
        {
            return connection.getResponseCode() / 100 != 2;
        }
        catch (IOException e)
        {
            return true;
        }
    }

    @Override
    public void close()
    {
        connection.disconnect();
    }
}
