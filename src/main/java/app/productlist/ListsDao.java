/*
 * Suspend-style operations on the cached UserInfoEntity: insert it, read it back, delete all rows,
 * or set the view-all-accounts privilege flag without passing a whole entity.
 */
package app.productlist;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import user.UserInfoEntity;

/**
 * The cached signed-in user.
 */
public interface ListsDao {
    Object insert(UserInfoEntity userInfoEntity, Continuation<? super Unit> continuation);

    Object getUserInfo(Continuation<? super UserInfoEntity> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);

    Object updateViewAllAccountsPrivilege(boolean hasViewAllAccountsPrivilege, Continuation<? super Unit> continuation);
}
