/*
 * Extends CompatMemberEntity with an is_favorite int flag and a special message object.
 */
package entity.list;

import entity.member.compatibility.CompatMemberEntity;
import entity.member.compatibility.CompatSpecialMessageEntity;

public class FavoriteResultEntity extends CompatMemberEntity {

    public int is_favorite;

    public CompatSpecialMessageEntity special;
}
