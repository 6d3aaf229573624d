// Stand-in for LiteOrm (com.litesuits.orm), which no registry serves.
package com.litesuits.orm.db.enums;

public enum AssignType {
    BY_MYSELF, AUTO_INCREMENT
}
