package app.productlist;

/**
 * The user-info name of ListsDao; UserInfoDaoImpl implements both.
 */
public interface UserInfoDao extends ListsDao {
}
