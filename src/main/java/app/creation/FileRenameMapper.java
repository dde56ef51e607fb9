package app.creation;

import com.selritra.colorfy.ui.activity.PublishActivity;

import java.io.File;
import java.io.IOException;

import io.reactivex.functions.Function;
import app.common.IoUtil;

/**
 * Maps a recording result to its final file. Modes 0 and 1 rename the file; any other mode copies
 * it.
 */
public final class FileRenameMapper implements Function {
    public final int mode;
    public final File dst;

    public FileRenameMapper(File dst2, int mode) {
        this.mode = mode;
        this.dst = dst2;
    }

    @Override
    public Object apply(Object o) throws IOException {
        VideoRecorder.RecordOutput output = (VideoRecorder.RecordOutput) o;
        switch (this.mode) {
            case 0:
                File dst3 = this.dst;
                // Unfinished outputs pass through unchanged, so progress updates still reach
                // subscribers.
                if (output.done) {
                    // renameTo can fail, for example across filesystems. A failure throws instead
                    // of returning the old file.
                    if (output.file.renameTo(dst3)) {
                        VideoRecorder.RecordOutput result = new VideoRecorder.RecordOutput(dst3, output.total);
                        // The new result keeps total, progress and done, so only the file changes.
                        result.progress = output.progress;
                        result.done = output.done;
                        return result;
                    }
                    throw new IllegalStateException("!output.renameTo(dst)");
                }
                break;
            case 1:
                File dst4 = this.dst;
                if (output.done) {
                    if (output.file.renameTo(dst4)) {
                        VideoRecorder.RecordOutput result2 = new VideoRecorder.RecordOutput(dst4, output.total);
                        result2.progress = output.progress;
                        result2.done = output.done;
                        return result2;
                    }
                    throw new IllegalStateException("!output.renameTo(dst)");
                }
                break;
            default:
                // The copy leaves the source in place and runs even when the output is not done.
                File d2 = IoUtil.copy(output.file, this.dst);
                VideoRecorder.RecordOutput result3 = new VideoRecorder.RecordOutput(d2, output.total);
                result3.progress = output.progress;
                result3.done = output.done;
                return result3;
        }
        return output;
    }
}
