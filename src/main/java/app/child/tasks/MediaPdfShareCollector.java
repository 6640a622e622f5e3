/*
 * Handles each State of a PDF download. A success streams the response body into
 * files/sharing/<title>.pdf and posts the file on loadedEvent, while error, loading and cancelled
 * states are mirrored there. The title falls back to a string resource, the target path must stay
 * inside the sharing folder, and an existing file with the same name is replaced.
 */
package app.child.tasks;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import nl.teltenix.child.R;
import nl.teltenix.child.model.MediaObject;
import nl.teltenix.child.model.State;
import nl.teltenix.child.ui.viewmodels.MediaViewModel;

//Stores a downloaded PDF in the sharing folder of the app's files directory
public final class MediaPdfShareCollector implements kotlinx.coroutines.flow.FlowCollector {

    public final MediaObject mediaObject;
    public final Context context;
    public final MediaViewModel viewModel;

    public MediaPdfShareCollector(MediaObject mediaObject, Context context, MediaViewModel viewModel) {
        this.mediaObject = mediaObject;
        this.context = context;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object o, kotlin.coroutines.Continuation continuation) {
        State state = (State) o;
        boolean isSuccess = state instanceof State.Success;
        if (isSuccess) {
            // A null title uses the unknown_file resource; for example, the title "Week 3" gives
            // "Week 3.pdf".
            String title = mediaObject.getTitle() == null ? context.getString(R.string.unknown_file) : mediaObject.getTitle();
            String filename = title + ".pdf";

            File filesDir = context.getFilesDir();
            // Creates the app files directory if it is missing.
            if (filesDir != null && !filesDir.exists()) {
                filesDir.mkdirs();
            }
            // The folder path is built by string concatenation on filesDir.
            File shareDir = new File(filesDir + "/sharing");
            if (!shareDir.exists()) {
                shareDir.mkdirs();
            }
            File createdFile = new File(shareDir, filename);
            // Canonical paths resolve ".." segments, so a title such as "../x" points outside
            // shareDir and is rejected with an Error before any file is touched.
            if (!isInsideDirectory(shareDir, createdFile)) {
                viewModel.loadedEvent.setValue(new State.Error<>(0, null, "Invalid file name: " + filename));
                return kotlin.Unit.INSTANCE;
            }
            if (createdFile.exists()) {
                // An earlier file with the same name is deleted before the new one is created.
                createdFile.delete();
            }
            FileOutputStream fileOutputStream = null;
            InputStream inputStream = null;

            try {
                createdFile.createNewFile();
                fileOutputStream = new FileOutputStream(createdFile);

                // The cast assumes a Success payload is an OkHttp ResponseBody, whose source is
                // read as a plain InputStream.
                inputStream = ((okhttp3.ResponseBody) ((State.Success) state).getData()).source().inputStream();
                // Copies in 1024-byte chunks until read returns -1. Each write uses bytesRead, so
                // a short last chunk of, say, 300 bytes is written exactly.
                byte[] fileReader = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(fileReader)) != -1) {
                    fileOutputStream.write(fileReader, 0, bytesRead);
                }

                // Success is posted inside the try block, before finally closes the output stream.
                viewModel.loadedEvent.setValue(new State.Success<>(0, createdFile));

            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Both catch paths post an Error with a null message and the exception's localized
                // text as the technical message.
                viewModel.loadedEvent.setValue(new State.Error<>(0, null, e.getLocalizedMessage()));

            } catch (IOException e) {
                e.printStackTrace();
                viewModel.loadedEvent.setValue(new State.Error<>(0, null, e.getLocalizedMessage()));

            } finally {
                // Both streams are closed on every path, and a failing close is only logged.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else if (state instanceof State.Error) {
            State.Error error = (State.Error) state;
            // Error states are copied with code 0.
            viewModel.loadedEvent.setValue(new State.Error<>(0, error.getMessage(), error.getTechnicalMessage()));
        } else if (state instanceof State.Loading) {
            viewModel.loadedEvent.setValue(new State.Loading<>());
        } else if (state instanceof State.Cancelled) {
            viewModel.loadedEvent.setValue(new State.Cancelled<>());
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Returns true only when the file's canonical path starts with the folder's canonical path
     * plus a separator, so a sibling such as "sharing2" fails. An IOException counts as outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
