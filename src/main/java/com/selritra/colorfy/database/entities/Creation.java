/*
 * Stores a creation record as a Room row that can also travel in a Parcel, and decides whether it
 * may be opened. fromTemplate is the entry point. It returns the row cached in CreationCache and
 * asks the DAO for an id at most once, or it builds an unsaved object from the template.
 * isAvailable and setUnlocked share PrefStore.unlockedIds, which is loaded lazily from the
 * comma-joined "unlocked_ids" preference and kept in step with it, and both fill the per-object
 * unlockedCache. A VIP account makes isAvailable true whatever the set holds.
 */
package com.selritra.colorfy.database.entities;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.common.collect.Sets;
import com.selritra.colorfy.database.AppDatabase;
import com.selritra.colorfy.model.material.Template;
import com.selritra.colorfy.model.material.Unlockable;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import vip.VipManager;

import app.common.CreationCache;
import app.common.PrefStore;

@Entity(tableName = "creation")
public class Creation implements Parcelable, Unlockable {

    /**
     * Primary key. It starts as "" so it is never null, because equals and hashCode call methods
     * on it directly.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    public String creationId        = "";
    /**
     * Indexed column; fromTemplate sets 0 on every object it builds from a template.
     */
    @ColumnInfo(index = true, name = "type")
    public int type;
    @ColumnInfo(name = "name")
    public String name;
    @ColumnInfo(name = "category")
    public String category;
    @ColumnInfo(name = "unlock_type")
    public String unlockType;
    @NonNull
    @ColumnInfo(name = "preview")
    public Uri previewUri           = Uri.EMPTY;
    @NonNull
    @ColumnInfo(name = "source")
    public Uri sourceUri            = 	Uri.EMPTY;
    /**
     * hasCount is true only when this is above zero.
     */
    @ColumnInfo(name = "count")
    public int count;
    @ColumnInfo(name = "progress")
    public int progress;
    /**
     * May be null; equals and hashCode treat null as a value of its own.
     */
    @ColumnInfo(name = "vectors_ids")
    public List<String> vectorIds;
    @ColumnInfo(name = "modify_time")
    public long modifyTime;

    public Creation() {
    }

    /**
     * Memoised result of isAvailable, without the VIP check; null means it has not been worked out
     * yet. fromTemplate clears it when unlockType changes, and setUnlocked overwrites it. It is
     * left out of the parcel, equals and hashCode, so a copy rebuilt from a parcel works it out
     * again.
     */
    public transient Boolean unlockedCache;
    /**
     * unlockType split on commas, built once under this object's lock; for example "a,b" gives {a,
     * b}. isAvailable only checks whether it is empty.
     */
    public transient Set<String> unlockTypeSet;

    /**
     * Returns the stored row when one exists, so its progress and count are kept. Otherwise it
     * returns a fresh object that is neither cached nor saved, so a template with no row gets a
     * new instance on every call.
     */
    public static Creation fromTemplate(@NonNull Template template) {
        CreationCache cache = CreationCache.Holder.INSTANCE;
        String id = template.id;
        Creation creation;
        // Served from memory; the database is queried at most once per id
        synchronized (cache) {
            creation = cache.creations.get(id);
            if (creation == null && !cache.queriedIds.contains(id)) {
                creation = AppDatabase.InstanceHolder.INSTANCE.getCreationDao().get(id);
                if (creation != null) {
                    cache.creations.put(id, creation);
                }
                // Recorded even when no row came back, so a missing id is not queried again. Later
                // calls for that id skip to building a new object.
                cache.queriedIds.add(id);
            }
        }
        if (creation != null) {
            // unlockType follows the template; a changed one is worked out again on the next
            // isAvailable.
            if (!TextUtils.equals(creation.unlockType, template.unlockType)) {
                creation.unlockType = template.unlockType;
                creation.unlockedCache = null;
                creation.unlockTypeSet = null;
            }
            return creation;
        }
        creation                   = new Creation();
        creation.creationId        = template.id;
        creation.name              = template.name;
        creation.category          = template.category;
        creation.unlockType        = template.unlockType;
        // The source always comes from imgSign under the graphic.svg scheme.
        creation.sourceUri         = new Uri.Builder()
                .scheme("graphic.svg")
                .path(template.imgSign)
                .build();
        // The coloured image wins when set. colorImgSign "x" gives a preview with scheme
        // graphic.image and path x, while a null or empty one falls back to previewImg.
        if (TextUtils.isEmpty(template.colorImgSign)) {
            creation.previewUri = new Uri.Builder()
                    .scheme("graphic.image")
                    .path(template.previewImg)
                    .build();
        } else {
            creation.previewUri = new Uri.Builder()
                    .scheme("graphic.image")
                    .path(template.colorImgSign)
                    .build();
        }
        creation.type              = 0;
        return creation;
    }

    public final boolean hasCount() {
        return count > 0;
    }

    /**
     * The result is VIP status OR the memoised unlock. A null, empty or "free" unlockType counts
     * as unlocked. Otherwise the object is unlocked only if creationId is in the shared unlocked
     * set, whatever type names unlockTypeSet lists.
     */
    public final boolean isAvailable() {
        if (unlockedCache == null) {
            if (TextUtils.isEmpty(unlockType) || "free".equals(unlockType)) {
                unlockedCache = true;
            } else {
                Set<String> types;
                synchronized (this) {
                    if (unlockTypeSet == null) {
                        String unlockType = this.unlockType;
                        unlockTypeSet = unlockType == null ? Collections.<String>emptySet() : Sets.newHashSet(unlockType.split(","));
                    }
                    types = unlockTypeSet;
                }
                // A value made only of commas, such as ",", splits to nothing and so counts as
                // unlocked.
                if (!types.isEmpty()) {
                    PrefStore prefStore = PrefStore.Holder.INSTANCE;
                    Set<String> unlockedIds;
                    synchronized (prefStore) {
                        // Unlocked ids are loaded lazily from preferences
                        if (prefStore.unlockedIds == null) {
                            HashSet<String> ids = prefStore.unlockedIds = Sets.newHashSet();
                            String stored;
                            synchronized (prefStore) {
                                stored = PrefStore.getPreferences().getString("unlocked_ids", "");
                            }
                            // The preference holds ids joined by commas, as setUnlocked writes
                            // them; "a,b" loads as {a, b}.
                            ids.addAll(Arrays.asList(stored.split(",")));
                        }
                        unlockedIds = prefStore.unlockedIds;
                    }
                    unlockedCache = unlockedIds.contains(creationId);
                } else {
                    unlockedCache = true;
                }
            }
        }
        // VIP status is read on every call and never stored in unlockedCache, so a change of
        // account shows at once.
        return VipManager.Holder.INSTANCE.getAccount().isVip || unlockedCache;
    }

    /**
     * Updates the shared set and rewrites the whole preference from it, but only when the set
     * changed. For example, adding c to {a, b} stores all three ids comma-joined in the set's
     * iteration order. Only this object's unlockedCache is set; other Creation objects for the
     * same id keep whatever they cached.
     */
    public final void setUnlocked(boolean unlocked) {
        synchronized (PrefStore.Holder.INSTANCE) {
            // Loaded as isAvailable loads them, when no locked template has been checked yet
            if (PrefStore.Holder.INSTANCE.unlockedIds == null) {
                PrefStore.Holder.INSTANCE.unlockedIds = Sets.newHashSet(PrefStore.getPreferences().getString("unlocked_ids", "").split(","));
            }
        }
        if (unlocked) {
            PrefStore prefStore = PrefStore.Holder.INSTANCE;
            String id = creationId;
            synchronized (prefStore) {
                if (prefStore.unlockedIds.add(id)) {
                    prefStore.putString("unlocked_ids", TextUtils.join(",", prefStore.unlockedIds));
                }
            }
        } else {
            PrefStore prefStore = PrefStore.Holder.INSTANCE;
            String id = creationId;
            synchronized (prefStore) {
                if (prefStore.unlockedIds.remove(id)) {
                    prefStore.putString("unlocked_ids", TextUtils.join(",", prefStore.unlockedIds));
                }
            }
        }
        unlockedCache = unlocked;
    }

    /**
     * Compares every persisted column and ignores the transient caches, so two objects holding the
     * same row are equal whatever their unlock state.
     */
    @Override
    public final boolean equals(final Object o) {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        final Creation creation = (Creation) o;
        if (type != creation.type)
            return false;
        if (count != creation.count)
            return false;
        if (progress != creation.progress)
            return false;
        if (modifyTime != creation.modifyTime)
            return false;
        if (!creationId.equals(creation.creationId))
            return false;
        if (!TextUtils.equals(name, creation.name))
            return false;
        if (!TextUtils.equals(category, creation.category))
            return false;
        if (!TextUtils.equals(unlockType, creation.unlockType))
            return false;
        if (!previewUri.equals(creation.previewUri))
            return false;
        if (!sourceUri.equals(creation.sourceUri))
            return false;
        return vectorIds == null ? creation.vectorIds == null : vectorIds.equals(creation.vectorIds);
    }

    /**
     * Uses the same fields as equals, so equal objects hash alike. The fields are mutable, so
     * changing one after the object is used as a hash key changes its hash.
     */
    @Override
    public final int hashCode() {
        int result = creationId.hashCode();
        result = 31 * result + type;
        result = 31 * result + (name == null ? 0 : name.hashCode());
        result = 31 * result + (category == null ? 0 : category.hashCode());
        result = 31 * result + (unlockType == null ? 0 : unlockType.hashCode());
        result = 31 * result + previewUri.hashCode();
        result = 31 * result + sourceUri.hashCode();
        result = 31 * result + count;
        result = 31 * result + progress;
        result = 31 * result + (vectorIds == null ? 0 : vectorIds.hashCode());
        // Folds the 64-bit time into 32 bits by XOR of its high and low halves, as Long.hashCode
        // does.
        result = 31 * result + (int) (modifyTime ^ (modifyTime >>> 32));
        return result;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in Creation(Parcel); a new field goes at the same
     * place in both.
     */
    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(creationId);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(category);
        dest.writeString(unlockType);
        dest.writeParcelable(previewUri, flags);
        dest.writeParcelable(sourceUri, flags);
        dest.writeInt(count);
        dest.writeInt(progress);
        dest.writeStringList(vectorIds);
        dest.writeLong(modifyTime);
    }

    /**
     * Reads fields back in writeToParcel's order. A null id becomes "" and a null Uri becomes
     * Uri.EMPTY, so the fields marked non-null stay non-null.
     */
    public Creation(@NonNull Parcel in) {
        final String id = in.readString();
        creationId = id != null ? id.toString() : "";
        type = in.readInt();
        name = in.readString();
        category = in.readString();
        unlockType = in.readString();
        final Uri previewUri = in.readParcelable(Uri.class.getClassLoader());
        final Uri sourceUri = in.readParcelable(Uri.class.getClassLoader());
        this.previewUri = previewUri != null ? previewUri : Uri.EMPTY;
        this.sourceUri = sourceUri != null ? sourceUri : Uri.EMPTY;
        count = in.readInt();
        progress = in.readInt();
        vectorIds = in.createStringArrayList();
        modifyTime = in.readLong();
    }

    /**
     * Lets the platform rebuild Creation objects and arrays from a parcel; on each copy
     * unlockedCache starts as null.
     */
    public static final Creator<Creation> CREATOR = new Creator<Creation>() {
        @NonNull
        @Override
        public Creation createFromParcel(@NonNull Parcel in) {
            return new Creation(in);
        }

        @NonNull
        @Override
        public Creation[] newArray(int size) {
            return new Creation[size];
        }
    };

}
