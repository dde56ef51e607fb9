/*
 * Maps each RecordOutput a recorder emits onto its final file. In modes 0 and 1, unfinished
 * outputs pass through unchanged. On the done output, these modes rename the temporary file onto
 * dst and emit a copy of the output that names dst. Any other mode copies the file to dst through
 * IoUtil.copy on every emission.
 */
package app.creation;

import java.io.File;
import java.io.IOException;

import io.reactivex.functions.Function;
import app.common.IoUtil;

public final class FileRenameMapper implements Function {
    /**
     * 0 and 1 take the same rename path; any other value copies instead.
     */
    public final int mode;
    public final File dst;

    public FileRenameMapper(File dst, int mode) {
        this.mode = mode;
        this.dst = dst;
    }

    @Override
    public Object apply(Object o) throws IOException {
        VideoRecorder.RecordOutput output = (VideoRecorder.RecordOutput) o;
        switch (this.mode) {
            case 0:
                if (output.done) {
                    // renameTo reports failure only by returning false, so that case is turned
                    // into an exception, which ends the Rx stream with an error.
                    if (output.file.renameTo(dst)) {
                        VideoRecorder.RecordOutput result = new VideoRecorder.RecordOutput(dst, output.total);
                        result.progress = output.progress;
                        result.done = output.done;
                        return result;
                    }
                    throw new IllegalStateException("!output.renameTo(dst)");
                }
                break;
            case 1:
                if (output.done) {
                    if (output.file.renameTo(dst)) {
                        VideoRecorder.RecordOutput result = new VideoRecorder.RecordOutput(dst, output.total);
                        result.progress = output.progress;
                        result.done = output.done;
                        return result;
                    }
                    throw new IllegalStateException("!output.renameTo(dst)");
                }
                break;
            default:
                // Runs for each emission, done or not, and the result names whatever file
                // IoUtil.copy returns.
                File copy = IoUtil.copy(output.file, dst);
                VideoRecorder.RecordOutput result = new VideoRecorder.RecordOutput(copy, output.total);
                result.progress = output.progress;
                result.done = output.done;
                return result;
        }
        // Outputs that are not done reach here and pass on unchanged, still naming the temporary
        // file.
        return output;
    }
}
