/*
 * Runs a two-player noughts-and-crosses board inside a fragment, with a banner ad, an interstitial
 * ad and a sound on each move. The board is a 4x4 int array in which only indices 1 to 3 are used:
 * 2 marks an empty cell, 4 a cross and 1 a nought, and each cell view in cellViews sits at the
 * same indices. Taps go to MyClickListener, which alternates crosses and noughts through the
 * static turnPhase, writes boardState, then calls line() to draw a strike image and checkBoard()
 * to settle win, loss or draw and set the static gameOver flag. setBoard() must run after rootView
 * is inflated; it rebuilds the arrays and cell listeners for a fresh game.
 */
package com.lab.pak.ticcross;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class TicCrossFragment extends Fragment
{
    TextView  winText, lossText;
    TextView dialogueText;
    /**
     * Running totals for cross and nought wins; static, so shared by every instance of the
     * fragment, yet zeroed in each onCreateView.
     */
    static int winCount,lossCount;
    private MediaPlayer boomSound;
    /**
     * 0 means the next tap places a cross, 1 a nought; static, so it is shared across instances,
     * and setBoard() leaves it as it is, so a new game starts on whichever mark was due.
     */
    static int turnPhase = 0;
    private ImageView restartButton;

    /**
     * Once true, every cell tap is ignored until the restart button clears it.
     */
    private static boolean gameOver;
    private View rootView;
    /**
     * Eight strike overlays: line() gives one of them a drawable, and setBoard() clears all of
     * them to no background.
     */
    private ImageView strikeLine0, strikeLine1, strikeLine2, strikeLine3,
            strikeLine4, strikeLine5, strikeLine6,strikeLine7;
    /**
     * i and j are fields reused as loop counters by setBoard() and checkBoard().
     */
    int moveCount = 0; int i, j;
    /**
     * Both are indexed [1..3][1..3]; index 0 is never written, so boardState holds 0 there.
     */
    ImageView[][] cellViews; static int[][] boardState;
    AI computerPlayer;
    private ImageView background;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // Locks the hosting activity to portrait before the layout is inflated.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rootView = inflater.inflate(R.layout.m, container, false);
        background=rootView.findViewById(R.id.ma);
        // An empty handler still makes the background clickable, so it consumes taps that land on
        // it.
        background.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                    }
                }
        );
        // The static counters are zeroed on each view creation, so scores last only while this
        // view exists.
        winCount=0;lossCount=0;
        AdView adView = rootView.findViewById(R.id.Banner);
        AdRequest adRequest= new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        final InterstitialAd interstitialAd = new InterstitialAd(getActivity());
        // set the ad unit ID
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        interstitialAd.loadAd(adRequest);
        // The interstitial is shown as soon as it finishes loading, from the load callback, with
        // no user action.
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                displayInterstitial();
            }
            public void displayInterstitial() {
                interstitialAd.show();
            }
        });


        gameOver = false;
winText=rootView.findViewById(R.id.wk);
        lossText=rootView.findViewById(R.id.los);
        // Created per view and released in onDestroyView(); each placed mark starts it again.
        boomSound = MediaPlayer.create(getActivity(), R.raw.bom);

        // setBoard() reads rootView, so it must follow the inflate above. Until checkBoard() first
        // runs, the restart button only clears gameOver and leaves the board as it is;
        // checkBoard() then swaps in a listener that also calls setBoard().
        setBoard(); restartButton = rootView.findViewById(R.id.button);
        restartButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                gameOver = false;
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Frees the native player, so boomSound cannot be started after this.
        boomSound.release();
    }
    /**
     * Chooses and places one nought per call in a fixed priority: complete a line that already
     * holds two noughts, else block a line holding two crosses, else pick an empty cell at random.
     */
    private class AI
    {
        public void takeTurn()
        {
            // The chain is tried top to bottom and stops at the first match, and each branch ends
            // in markSquare(). First come tests for two noughts whose third cell is not a cross,
            // e.g. [1][1]=1 and [2][1]=1 place a nought at (3,1); then tests for an empty cell (2)
            // whose two partners in some line are both crosses, e.g. [2][2]=2 with [1][1]=4 and
            // [3][3]=4 places a nought in the centre.
            if (boardState[1][1] == 1 && boardState[2][1] == 1 && boardState[3][1] != 4)
                markSquare(3,1);
            else
            if (boardState[1][1] == 1 && boardState[1][2] == 1 && boardState[1][3] != 4)
                markSquare(1,3);
            else
            if (boardState[1][1] == 1 && boardState[1][3] == 1 && boardState[1][2] != 4)
                markSquare(1,2);
            else
            if (boardState[1][3] == 1 && boardState[1][2] == 1 && boardState[1][1] != 4)
                markSquare(1,1);
            else
            if (boardState[2][3] == 1 && boardState[2][2] == 1 && boardState[2][1] != 4)
                markSquare(2,1);
            else
            if (boardState[2][2] == 1 && boardState[2][1] == 1 && boardState[2][3] != 4)
                markSquare(2,3);
            else
            if (boardState[2][1] == 1 && boardState[2][3] == 1 && boardState[2][2] != 4)
                markSquare(2,2);
            else
            if (boardState[3][3] == 1 && boardState[3][2] == 1 && boardState[3][1] != 4)
                markSquare(3,1);
            else
            if (boardState[3][2] == 1 && boardState[3][1] == 1 && boardState[3][3] != 4)
                markSquare(3,3);
            else
            if (boardState[3][1] == 1 && boardState[3][3] == 1 && boardState[3][2] != 4)
                markSquare(3,2);
            else
            if (boardState[2][1] == 1 && boardState[3][1] == 1 && boardState[1][1] != 4)
                markSquare(1,1);
            else
            if (boardState[1][1] == 1 && boardState[3][1] == 1 && boardState[2][1] != 4)
                markSquare(2,1);
            else
            if (boardState[1][2] == 1 && boardState[3][2] == 1 && boardState[2][2] != 4)
                markSquare(2,2);
            else
            if (boardState[2][2] == 1 && boardState[3][2] == 1 && boardState[1][2] != 4)
                markSquare(1,2);
            else
            if (boardState[1][2] == 1 && boardState[2][2] == 1 && boardState[3][2] != 4)
                markSquare(3,2);
            else
            if (boardState[1][3] == 1 && boardState[3][3] == 1 && boardState[2][3] != 4)
                markSquare(2,3);
            else
            if (boardState[2][3] == 1 && boardState[3][3] == 1 && boardState[1][3] != 4)
                markSquare(1,3);
            else
            if (boardState[1][3] == 1 && boardState[2][3] == 1 && boardState[3][3] != 4)
                markSquare(3,3);
            else
            if(boardState[1][1] == 2 && (boardState[1][2] == 4 && boardState[1][3] == 4
                    || boardState[2][2] == 4 && boardState[3][3] == 4 || boardState[2][1] == 4
                    && boardState[3][1] == 4) )
                markSquare(1, 1);
            else
            if(boardState[1][2] == 2 && (boardState[2][2] == 4 && boardState[3][2] == 4
                    || boardState[1][1] == 4 && boardState[1][3] == 4))
                markSquare(1, 2);
            else
            if(boardState[1][3] == 2 && (boardState[1][1] == 4 && boardState[1][2] == 4
                    || boardState[3][1] == 4 && boardState[2][2] == 4 || boardState[2][3] == 4
                    && boardState[3][3] == 4) )
                markSquare(1, 3);
            else
            if(boardState[2][1] == 2 && (boardState[2][2] == 4 && boardState[2][3] == 4
                    || boardState[1][1] == 4 && boardState[3][1] == 4))
                markSquare(2, 1);
            else
            if(boardState[2][2] == 2 && (boardState[1][1] == 4 && boardState[3][3] == 4
                    || boardState[1][2] == 4 && boardState[3][2] == 4 || boardState[3][1] == 4
                    && boardState[1][3] == 4 || boardState[2][1] == 4 && boardState[2][3] == 4) )
                markSquare(2, 2);
            else
            if(boardState[2][3] == 2 && (boardState[2][1] == 4 && boardState[2][2] == 4
                    || boardState[1][3] == 4 && boardState[3][3] == 4))
                markSquare(2, 3);
            else
            if(boardState[3][1] == 2 && (boardState[1][1] == 4 && boardState[2][1] == 4
                    || boardState[3][2] == 4 && boardState[3][3] == 4 || boardState[2][2] == 4
                    && boardState[1][3] == 4) )
                markSquare(3, 1);
            else
            if(boardState[3][2] == 2 && (boardState[1][2] == 4 && boardState[2][2] == 4
                    || boardState[3][1] == 4 && boardState[3][3] == 4))
                markSquare(3, 2);
            else
            if(boardState[3][3] == 2 && ((boardState[1][1] == 4 && boardState[2][2] == 4)
                    || (boardState[1][3] == 4 && boardState[2][3] == 4)
                    || (boardState[3][1] == 4 && boardState[3][2] == 4) ))
                markSquare(3, 3);
            else
            {
                // Fallback when no rule matched: draw random indices until an empty cell turns up.
                Random rand = new Random();
                // nextInt(4) yields 0 to 3; index 0 holds 0 rather than 2, so the loop rejects it
                // and only cells 1 to 3 can be chosen.
                int rx = rand.nextInt(4);
                int ry = rand.nextInt(4);
                // Precondition: at least one cell must still hold 2, or this loop never ends.
                while ((rx == 4 || ry == 4) || boardState[rx][ry] != 2)
                {
                    rx = rand.nextInt(4);
                    ry = rand.nextInt(4);
                }
                markSquare(rx, ry);
            }
        }
    }
    /**
     * Draws the strike image for the first complete line found, then returns. Lines are checked in
     * this order: second index fixed at 1, first index fixed at 1, 2 and 3, second index fixed at
     * 2 and 3, then the two diagonals. It only sets a background, so calling it again on the same
     * board redraws the same line, and it changes nothing when no line is complete.
     */
    void line()
    {
            // strike through the first completed line; noughts are checked before crosses for each line
            if ((boardState[1][1] == 1 & boardState[2][1] == 1 & boardState[3][1] == 1))
            {
                // The ld image serves strikeLine0, 4 and 5, and lm serves strikeLine1 to 3; where
                // each appears is set by that view's place in the layout.
                strikeLine0.setBackgroundResource(R.drawable.ld);
                return;
            }

            if ((boardState[1][1] == 4 & boardState[2][1] == 4 & boardState[3][1] == 4))
            {
                strikeLine0.setBackgroundResource(R.drawable.ld);
                return;
            }

            if (boardState[1][1] == 1 & boardState[1][2] == 1 & boardState[1][3] == 1)
            {
                strikeLine1.setBackgroundResource(R.drawable.lm);
               return;
            }

            if (boardState[1][1] == 4 & boardState[1][2] == 4 & boardState[1][3] == 4)
            {
                strikeLine1.setBackgroundResource(R.drawable.lm);
                return;
            }

            if (boardState[2][1] == 1 & boardState[2][2] == 1 & boardState[2][3] == 1)
            {
                strikeLine2.setBackgroundResource(R.drawable.lm);
                return;
            }

            if (boardState[2][1] == 4 & boardState[2][2] == 4 & boardState[2][3] == 4)
            {
                strikeLine2.setBackgroundResource(R.drawable.lm);
                return;
            }

           if (boardState[3][1] == 1 & boardState[3][2] == 1 & boardState[3][3] == 1)
           {
               strikeLine3.setBackgroundResource(R.drawable.lm);
                return;
            }

            if (boardState[3][1] == 4 & boardState[3][2] == 4 & boardState[3][3] == 4)
            {
                strikeLine3.setBackgroundResource(R.drawable.lm);
                return;
            }

            if (boardState[1][2] == 1 & boardState[2][2] == 1 & boardState[3][2] == 1)
            {
                strikeLine4.setBackgroundResource(R.drawable.ld);
                return;
            }

            if (boardState[1][2] == 4 & boardState[2][2] == 4 & boardState[3][2] == 4)
            {
                strikeLine4.setBackgroundResource(R.drawable.ld);
                return;
            }

            if (boardState[1][3] == 1 & boardState[2][3] == 1 & boardState[3][3] == 1)
            {
                strikeLine5.setBackgroundResource(R.drawable.ld);
                return;
            }

            if (boardState[1][3] == 4 & boardState[2][3] == 4 & boardState[3][3] == 4)
            {
                strikeLine5.setBackgroundResource(R.drawable.ld);
                return;
            }

        if (boardState[1][3] == 1 & boardState[2][2] == 1 & boardState[3][1] == 1)
        {
            // The diagonal from [1][3] through [2][2] to [3][1] uses ca; the other diagonal uses
            // cb on strikeLine7.
            strikeLine6.setBackgroundResource(R.drawable.ca);
            return;
        }

            if (boardState[1][3] == 4 & boardState[2][2] == 4 & boardState[3][1] == 4)
            {
                strikeLine6.setBackgroundResource(R.drawable.ca);
                return;
            }


        if (boardState[1][1] == 1 & boardState[2][2] == 1 & boardState[3][3] == 1)
        {
            strikeLine7.setBackgroundResource(R.drawable.cb);
            return;
        }

            if (boardState[1][1] == 4 & boardState[2][2] == 4 & boardState[3][3] == 4)
            {
                strikeLine7.setBackgroundResource(R.drawable.cb);
                return;
            }



    }
    /**
     * Resets to a new game: fresh arrays and AI, every strike image and cell background cleared,
     * every cell set to 2, and a new MyClickListener bound to each cell. The views are looked up
     * again from rootView, so they are the same views used in the previous game.
     */
    private void setBoard()
    {
        computerPlayer = new AI();
        cellViews = new ImageView[4][4];
        boardState = new int[4][4];
        dialogueText = rootView.findViewById(R.id.dialogue);

        strikeLine0 = rootView.findViewById(R.id.line);
        strikeLine1 = rootView.findViewById(R.id.linea);
        strikeLine2 = rootView.findViewById(R.id.lineb);
        strikeLine3 = rootView.findViewById(R.id.linec);
        strikeLine4 = rootView.findViewById(R.id.lined);
        strikeLine5 = rootView.findViewById(R.id.linee);
        strikeLine6 = rootView.findViewById(R.id.linef);
        strikeLine7 = rootView.findViewById(R.id.lineg);
        strikeLine0.setBackgroundResource(0);
        strikeLine1.setBackgroundResource(0);
        strikeLine2.setBackgroundResource(0);
        strikeLine3.setBackgroundResource(0);
        strikeLine4.setBackgroundResource(0);
        strikeLine5.setBackgroundResource(0);
        strikeLine6.setBackgroundResource(0);
        strikeLine7.setBackgroundResource(0);
        // Within each first index the ids run against the second index: one, two, three map to
        // [1][3], [1][2], [1][1], and the same holds for four to six and seven to nine.
        cellViews[1][3] = rootView.findViewById(R.id.one);
        cellViews[1][3].setBackgroundResource(0);
        cellViews[1][2] = rootView.findViewById(R.id.two);
        cellViews[1][2].setBackgroundResource(0);
        cellViews[1][1] = rootView.findViewById(R.id.three);
        cellViews[1][1].setBackgroundResource(0);

        cellViews[2][3] = rootView.findViewById(R.id.four);
        cellViews[2][3].setBackgroundResource(0);
        cellViews[2][2] = rootView.findViewById(R.id.five);
        cellViews[2][2].setBackgroundResource(0);
        cellViews[2][1] = rootView.findViewById(R.id.six);
        cellViews[2][1].setBackgroundResource(0);

        cellViews[3][3] = rootView.findViewById(R.id.seven);
        cellViews[3][3].setBackgroundResource(0);
        cellViews[3][2] = rootView.findViewById(R.id.eight);
        cellViews[3][2].setBackgroundResource(0);
        cellViews[3][1] = rootView.findViewById(R.id.nine);
        cellViews[3][1].setBackgroundResource(0);

        // 2 marks an empty cell
        for (i = 1; i <= 3; i++)
        {
            for (j = 1; j <= 3; j++)
                       boardState[i][j] =2 ;
        }
        // Shown until the first cross is placed, which clears it.
        dialogueText.setText("Click a button to start.");



               // This loop declares its own i, hiding the field; each listener keeps its own copy
               // of the indices. Cells left disabled by the previous game are enabled again here.
               for(int i =1; i<=3; i++)
                   for(j =1; j<=3; j++){
                       cellViews[i][j].setOnClickListener(new MyClickListener(i, j));
                       if(!cellViews[i][j].isEnabled())
                           cellViews[i][j].setEnabled(true);
                   }

    }

    /**
     * Writes a nought at (x, y) whatever the cell held, disables it, then runs checkBoard();
     * turnPhase is left untouched.
     */
    private void markSquare(int x, int y)
    {
        cellViews[x][y].setEnabled(false);
        cellViews[x][y].setBackgroundResource(R.drawable.zero);
        boardState[x][y] = 1;
        checkBoard();

    }

    /**
     * Settles the state from boardState alone and returns gameOver. Crosses are tested before
     * noughts, and a draw is declared only when no line is complete and no cell holds 2.
     */
    private boolean checkBoard()
    {
        // Each call re-installs this listener, so from the first check on, the restart button
        // starts a new board through setBoard() as well as clearing gameOver.
        restartButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TicCrossFragment.this.setBoard();
                gameOver = false;
            }
        });

        // Cleared first so the result reflects only the current board.
        gameOver = false;
        if ((boardState[1][1] == 4 & boardState[2][2] == 4 & boardState[3][3] == 4) /* cross
               wins */|| (boardState[1][3] == 4 & boardState[2][2] == 4 & boardState[3][1] == 4) ||
                (boardState[1][2] == 4 & boardState[2][2] == 4 & boardState[3][2] == 4) ||
                (boardState[1][3] == 4 & boardState[2][3] == 4 & boardState[3][3] == 4) ||
                (boardState[1][1] == 4 & boardState[1][2] == 4 & boardState[1][3] == 4) ||
                (boardState[2][1] == 4 & boardState[2][2] == 4 & boardState[2][3] == 4) ||
                (boardState[3][1] == 4 & boardState[3][2] == 4 & boardState[3][3] == 4) ||
                (boardState[1][1] == 4 & boardState[2][1] == 4 & boardState[3][1] == 4))
        {
            // The cross player is the one addressed here; a complete nought line reads as a loss.
            dialogueText.setText("Game over. You win!");
            winCount++;
           winText.setText(String.valueOf(winCount));
            line();

            gameOver = true;
        }
        else
        if ((boardState[1][1] == 1 & boardState[2][2] == 1 & boardState[3][3] == 1) /* nought wins */|| (boardState[1][3] == 1 & boardState[2][2] == 1 & boardState[3][1] == 1) ||
                (boardState[1][2] == 1 & boardState[2][2] == 1 & boardState[3][2] == 1) ||
                (boardState[1][3] == 1 & boardState[2][3] == 1 & boardState[3][3] == 1) ||
                (boardState[1][1] == 1 & boardState[1][2] == 1 & boardState[1][3] == 1) ||
                (boardState[2][1] == 1 & boardState[2][2] == 1 & boardState[2][3] == 1) ||
                (boardState[3][1] == 1 & boardState[3][2] == 1 & boardState[3][3] == 1) ||
                (boardState[1][1] == 1 & boardState[2][1] == 1 & boardState[3][1] == 1))
        {
            dialogueText.setText("Game over. You lost!");
            lossCount++;
            lossText.setText(String.valueOf(lossCount));
            line();

            gameOver = true;
            line();
        }
            else {
            // A full board with no line is a draw. The break only leaves the inner loop, but empty
            // stays true, so the outcome is the same.
            boolean empty = false;
            for (i = 1; i <= 3; i++)
                for (j = 1; j <= 3; j++)
                    if (boardState[i][j] == 2) {
                        empty = true;
                        break;
                    }
            if (!empty) {
                gameOver = true;
                dialogueText.setText("Game over. It's a draw!");

            }
        }
        return gameOver;
    }

    /**
     * Handles a tap on the cell at (x, y), fixed when setBoard() bound it. No mark is placed once
     * gameOver is true, or on a disabled cell, and a cell is disabled as soon as any mark lands on
     * it.
     */
    class MyClickListener implements View.OnClickListener
    {
        int x, y;
        public MyClickListener(int x, int y)
        {
            this.x = x;
            this.y = y;
        }

        @Override
        public void onClick(View view)
        {
            if (!gameOver)
            {
                // Cross turn: the cross is placed without a prior board check, then turnPhase
                // flips to 1, so the next tap places a nought.
                if (turnPhase == 0)
                {
                    {
                        if (cellViews[x][y].isEnabled())
                        {
                            cellViews[x][y].setEnabled(false);
                            cellViews[x][y].setVisibility(View.VISIBLE);
                            cellViews[x][y].setBackgroundResource(R.drawable.cross);
                            boardState[x][y] = 4;
                            turnPhase = 1;
                            boomSound.start();
                            dialogueText.setText("");
                         // line() runs before checkBoard(), and checkBoard() calls it again on a
                         // win, which redraws the same strike.
                         line();
                            checkBoard();




                        }
                    }
                }
                else
                {
                    // Nought turn: the board is checked first, and the nought goes down only if
                    // the game is still open. The sound plays even when the tapped cell is already
                    // taken, and in that case turnPhase stays 1.
                    if (!checkBoard()) {

                        boomSound.start();
                        if (cellViews[x][y].isEnabled()) {
                            cellViews[x][y].setEnabled(false);
                            cellViews[x][y].setVisibility(View.VISIBLE);
                            cellViews[x][y].setBackgroundResource(R.drawable.zero);
                            boardState[x][y] = 1;
                            turnPhase = 0;
                            line();
                            checkBoard();

                        }
                    }
                }
            }
        }
    }
}
