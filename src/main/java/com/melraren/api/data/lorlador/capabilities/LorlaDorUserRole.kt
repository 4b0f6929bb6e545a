/*
 * Ranks user roles by a numeric level, from NONE at 0 up to SUPER_ADMIN at 6.
 */
package com.melraren.api.data.lorlador.capabilities

enum class LorlaDorUserRole (val level: Int) {
    NONE(0),
    CUSTOMER_GUEST(1),
    MELRAREN_GUEST(2),
    CUSTOMER_STANDARD(3),
    CUSTOMER_ADMIN(4),
    MELRAREN_EMPLOYEE_ADMIN(5),
    SUPER_ADMIN(6)
}
