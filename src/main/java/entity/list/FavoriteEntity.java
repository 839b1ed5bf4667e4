/*
 * Holds an int number and a list of favorite rows, keyed by their field names.
 */
package entity.list;

import java.util.List;

public class FavoriteEntity {

    public int number;

    public List<FavoriteResultEntity> results;
}
