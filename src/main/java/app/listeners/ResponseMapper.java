package app.listeners;

import app.common.CreationCache;
import app.common.IoUtil;
import app.creation.VideoRecorder;
import event.CreationEvent;

import com.selritra.colorfy.database.AppDatabase;
import com.selritra.colorfy.database.entities.Creation;
import com.selritra.colorfy.model.http.Data;
import com.selritra.colorfy.model.http.DataList;
import com.selritra.colorfy.model.http.Resp;
import com.selritra.colorfy.model.material.HomePager2;
import com.selritra.colorfy.model.socials.Share;

import java.io.File;
import java.io.IOException;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import org.greenrobot.eventbus.EventBus;

/**
 * Mode picks the step. Test keeps only valid recordings, apply maps by mode, and accept prints
 * errors.
 */
public final class ResponseMapper implements Predicate, Function, Consumer {
    public final int mode;

    public ResponseMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean test(Object file) {
        switch (mode) {
            default:
            case 0: {
                // Test returns false for any output that is not done.
                final VideoRecorder.RecordOutput outputFile = (VideoRecorder.RecordOutput) file;
                return outputFile.done;
            }
        }
    }

    @Override
    public Object apply(Object inputFile) throws IOException {
        switch (mode) {
            case 1: {
                final VideoRecorder.RecordOutput outputFile = (VideoRecorder.RecordOutput) inputFile;
                final File directory = IoUtil.directoryFor("artworks");
                // The file is moved into the artworks directory. A new output is built for the new
                // path, carrying over total, progress and done.
                final File inputFile2 = IoUtil.moveToDirectory(outputFile.file, directory);
                final VideoRecorder.RecordOutput outputFile2;//复制新的对象
                (outputFile2 = new VideoRecorder.RecordOutput(inputFile2, outputFile.total)).progress = outputFile.progress;
                outputFile2.done = outputFile.done;
                return outputFile2;
            }
            case 6: {
                // The response is the http Data type, not the socials Data that mode 8 returns.
                final Resp response = (Data) inputFile;
                return ((DataList) response.res).datas;
            }
            case 7: {
                // removes the creation from the database and the cache
                final Creation creation = (Creation) inputFile;
                final CreationCache instance = CreationCache.Holder.INSTANCE;
                // The row removal and the cache removals happen under the cache's lock, so
                // other holders of that lock never see one without the other.
                synchronized (instance) {
                    final int update = AppDatabase.InstanceHolder.INSTANCE.getCreationDao().delete(creation);
                    // If no row was removed, the cache is untouched, no event is posted and false
                    // is returned.
                    if (update > 0) {
                        creation.setUnlocked(false);
                        instance.creations.remove(creation.creationId);
                        instance.queriedIds.remove(creation.creationId);
                        EventBus.getDefault().post(new CreationEvent(creation));
                        return true;
                    }
                }
                return false;
            }
            case 8: {
                final Resp response2 = (Data) inputFile;//分享
                final Share share = (Share) response2.res;
                return com.selritra.colorfy.model.socials.Data.Companion.fromShare(share);
            }
            case 10: {
                final Resp response = (Data) inputFile;//类型首页
                return ((DataList) response.res).datas;
            }
            default: {
                final Resp response3 = (Data) inputFile;//所有数据
                return (HomePager2) response3.res;
            }
        }
    }

    @Override
    public void accept(Object throwable) {
        switch (mode) {
            default:
                ((Throwable) throwable).printStackTrace();
                break;
        }
    }
}
