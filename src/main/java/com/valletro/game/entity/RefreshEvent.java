/*
 * Empty marker type with no fields; its arrival alone signals a refresh.
 */
package com.valletro.game.entity;

public class RefreshEvent {
}
