/*
 * Declares image table access: one blocking read of all rows, plus suspending lookup by code,
 * clear-all and insert.
 */
package app.data.dao;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import entity.ImageEntity;

public interface ImageDao {
    List<ImageEntity> getAllImages();

    Object getImageByCode(String partNumber, Continuation<? super ImageEntity> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);

    Object insert(ImageEntity imageEntity, Continuation<? super Unit> continuation);
}
