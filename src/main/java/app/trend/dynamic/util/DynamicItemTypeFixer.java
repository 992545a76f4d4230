/*
 * Fills in a missing item type on dynamic entries by copying dynamicType into any entity whose
 * item type is 0. Both methods run the same loop, change the elements in place and return the same
 * collection they received, so a null input returns null.
 */
package app.trend.dynamic.util;

import com.melvovia.siyue.module.bean.DynamicsEntity;

import java.util.Collection;
import java.util.List;

public class DynamicItemTypeFixer {

    public static Collection<? extends DynamicsEntity> fillItemTypes(Collection<? extends DynamicsEntity> collection) {
        if (collection != null) {
            for (DynamicsEntity dynamicsEntity : collection) {
                // 0 counts as unset. Elements must not be null, since each one is dereferenced.
                if (dynamicsEntity.getItemType() == 0) {
                    dynamicsEntity.setItemType(dynamicsEntity.dynamicType);
                }
            }
        }
        return collection;
    }

    public static List<DynamicsEntity> fillListItemTypes(List<DynamicsEntity> collection) {
        if (collection != null) {
            for (DynamicsEntity dynamicsEntity : collection) {
                if (dynamicsEntity.getItemType() == 0) {
                    dynamicsEntity.setItemType(dynamicsEntity.dynamicType);
                }
            }
        }
        return collection;
    }
}
