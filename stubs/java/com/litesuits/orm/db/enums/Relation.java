// Stand-in for LiteOrm (com.litesuits.orm), which no registry serves.
package com.litesuits.orm.db.enums;

public enum Relation {
    OneToOne, OneToMany, ManyToOne, ManyToMany
}
