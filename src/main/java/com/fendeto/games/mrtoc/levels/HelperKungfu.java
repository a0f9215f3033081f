package com.fendeto.games.mrtoc.levels;

public class HelperKungfu extends Helper {
}
